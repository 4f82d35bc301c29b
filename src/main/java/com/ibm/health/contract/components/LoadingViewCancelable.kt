/*
 * Contract for a loading view whose cancel clicks are reported through a callback that takes Unit.
 */
package com.ibm.health.contract.components

interface LoadingViewCancelable {

    fun showCancelableLoading(cancelClickedCallback: (Unit) -> Unit)

    fun hideCancelableLoading()
}
