package com.ibm.health.ega.ui.immunization.group

import androidx.fragment.app.Fragment
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.loading.LoadingView
import com.ibm.health.ega.ui.common.util.Refreshable
import com.ibm.health.ega.ui.immunization.group.ImmunizationGroupPresenter.ImmunizationPresentation
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.dialog.DialogView

/**
 * Screen contract for an immunization group; error dialogs, generic dialogs, refresh and loading
 * state come from the inherited views.
 */
interface ImmunizationGroupView : TechnicalErrorDialogView, DialogView, Refreshable, LoadingView {

    /**
     * Shows the list of immunizations on the main Recycler View
     *
     * @param immunizations immunization entries that populate the recycler view
     */
    fun displayImmunizations(immunizations: List<ImmunizationPresentation>)


    /**
     * Opens the detail screen of an immunization.
     *
     * @param itemId id of the immunization
     */
    fun openImmunizationDetail(itemId: String)

    /**
     * The caller builds the fragment; this only hosts it as a bottom sheet.
     */
    fun showBottomSheet(fragment: Fragment)

    /**
     * Lets the presenter trigger the same back navigation as the system back button.
     */
    fun onBackPressed()

    /**
     * Displays the success stage view
     *
     * @param titleHintId title and hint to display - Pair.first as title, Pair.second as hint
     */
    fun displaySuccessStageView(
        titleHintId: Pair<Int, Int>?,
        dueDate: Int? = null
    )

    /**
     * Counterpart to displaySuccessStageView and displayAddStageView, removing the stage view they
     * show.
     */
    fun hideStageView()

    /**
     * Displays the add stage view
     *
     * @param titleHintId title and hint to display - Pair.first as title, Pair.second as hint
     */
    fun displayAddStageView(
        titleHintId: Pair<Int, Int>?,
        dueDate: Pair<Int?, String?>? = null
    )

    /**
     * Displays a single immunization item
     *
     * @param item data about the displayed immunization entry
     * @param payloadType payload type to define the change of the recycler view
     */
    fun displayImmunizationItem(
        item: ImmunizationGroupPresenter.ImmunizationPresentation,
        payloadType: TimelinePayloadType
    )
}
