/*
 * Describes the checkup list screen: it inherits error dialogs, refreshing, bottom sheets,
 * loading, generic dialogs and a stage view, and adds calls to show checkups, open a group, show a
 * bottom sheet and switch the stage view between consent modes.
 */
package com.ibm.health.ega.ui.checkup.list

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.loading.LoadingView
import com.ibm.health.ega.ui.common.stageview.StageView
import com.ibm.health.ega.ui.common.util.Refreshable
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.DialogView

interface CheckupsView : TechnicalErrorDialogView, Refreshable, BottomSheetDelegate, LoadingView, DialogView,
    StageView {
    fun displayCheckups(presentations: List<CheckupPresentation>)
    /**
     * The group code is nullable, so callers can navigate by group name alone.
     */
    fun navigateToGroup(groupName: String, groupCode: String?)
    fun displayBottomSheetFragment(bottomSheetFragment: BaseBottomSheetFragment)
    fun displayStageViewInConsentGrantedMode()
    fun displayStageViewInConsentRevokedMode()
}
