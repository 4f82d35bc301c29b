/*
 * Defines what the data pool selection presenter calls on its screen: showing the list, setting
 * the bottom bar state, dismissing the sheet, and navigating to consent with chosen titles.
 * uncheckDataPool is read while loading, so that pool shows as revoked.
 */
package com.ibm.health.ega.ui.datarequest.insurance

import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.dialog.DialogView

interface DataPoolSelectionView : TechnicalErrorDialogView, DialogView {

    fun displayList(list: List<DataPoolPresentation>)

    fun navigateToConsentFragment(titleList: List<String>, shouldPopBackstack: Boolean)

    fun updateBottomSheetButton(bottomBarState: BottomSheet.BottomBarState)

    fun dismissBottomSheet()

    var uncheckDataPool: DataPool?
}
