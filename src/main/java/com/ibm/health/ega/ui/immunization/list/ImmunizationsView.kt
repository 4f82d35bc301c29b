/*
 * Declares the contract a screen listing immunizations must meet, combining error dialogs,
 * refresh, bottom sheets, loading, dialogs and stage display with immunization-specific calls for
 * showing the list, opening a group and reacting to consent hints.
 */
package com.ibm.health.ega.ui.immunization.list

import androidx.fragment.app.Fragment

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.loading.LoadingView
import com.ibm.health.ega.ui.common.stageview.StageView
import com.ibm.health.ega.ui.common.util.Refreshable
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.DialogView

interface ImmunizationsView : TechnicalErrorDialogView, Refreshable, BottomSheetDelegate, LoadingView, DialogView, StageView {

    fun displayImmunizations(immunizationPresentations: List<ImmunizationPresentation>)
    fun navigateToGroup(groupName: String)
    /**
     * The flag tells the view whether consent was given, so it can switch hint views accordingly.
     */
    fun onHintViewsToggle(isConsentGiven: Boolean)
    fun onHintButtonClicked(fragment: Fragment)
}
