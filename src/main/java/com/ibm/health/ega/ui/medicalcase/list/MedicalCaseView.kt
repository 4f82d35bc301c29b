/*
 * Declares the screen contract that MedicalCasePresenter drives: navigation, list updates, string
 * lookup and sheets. Through its parent interfaces it also covers loading, error dialogs, refresh,
 * the stage view and dialogs.
 */
package com.ibm.health.ega.ui.medicalcase.list

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.loading.LoadingView
import com.ibm.health.ega.ui.common.stageview.StageView
import com.ibm.health.ega.ui.common.util.Refreshable
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.dialog.DialogView

interface MedicalCaseView : LoadingView, TechnicalErrorDialogView, Refreshable, StageView, DialogView {
    fun openDetailMedicalCase(medicalCaseId: String)
    fun displayMedicalCases(list: List<MedicalCasePresentation>)
    /**
     * The presenter uses this to build row subtitles and count labels.
     */
    fun getString(@StringRes stringRes: Int): String
    fun showBottomSheet(fragment: Fragment)
    fun removeMedicalCase(presentation: MedicalCasePresentation)
    /**
     * The presenter calls this to tell the row whose menu just opened to apply the
     * close-swipe-menu payload.
     */
    fun displayMedicalCase(payload: MedicalCasePresentation, closeSwipeMenu: TimelinePayloadType.CloseSwipeMenu)
}
