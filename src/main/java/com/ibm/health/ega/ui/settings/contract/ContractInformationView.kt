/*
 * Callback the contract presenter uses to start the cancellation flow.
 */
package com.ibm.health.ega.ui.settings.contract

internal interface ContractInformationView {

    fun startCancellation()
}
