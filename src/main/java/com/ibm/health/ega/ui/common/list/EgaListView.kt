/*
 * Contract a presenter uses to drive a list screen: loading state, items, clicks and selection.
 */
package com.ibm.health.ega.ui.common.list

import io.reactivex.Observable

interface EgaListView<T : EgaListItemPresentation> {

    fun showLoading()

    fun hideLoading()

    fun displayList(list: List<T>)

    fun observeItemClicks(): Observable<T>

    fun getSelections(): List<T>

    fun clearSelection()

    fun hasMultipleSelection(): Boolean
}
