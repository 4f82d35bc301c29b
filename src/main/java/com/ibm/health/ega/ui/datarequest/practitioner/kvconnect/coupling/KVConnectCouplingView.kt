/*
 * Screen contract for picking a coupling option: the presenter reads its options, then either
 * lists them or navigates to one.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.coupling

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.coupling.OptionPresentation.OptionType
import com.ibm.health.ui.bottomsheet.BottomSheet

interface KVConnectCouplingView : EgaListView<OptionPresentation>, TechnicalErrorDialogView {

    val dataSources: Array<OptionPresentation>

    fun updateBottomSheetButton(bottomBarState: BottomSheet.BottomBarState)

    /**
     * The presenter passes true only when it skips the list because exactly one option exists.
     */
    fun navigateToNext(type: OptionType, shouldPopBackstack: Boolean = false)
}
