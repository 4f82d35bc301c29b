/*
 * Hosts the questionnaire loading step inside a bottom sheet. While the fragment is started, its
 * injected presenter is bound; when the presenter calls navigateToSection, the fragment pops the
 * sheet's top back-stack entry and presents the questions list for the given link id. It also
 * makes the sheet fill its parent, hides the bottom bar and asks for confirmation before
 * cancelling.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.entryflow.questionslist.AnamnesisQuestionsListFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import org.koin.android.ext.android.inject

class GetAndSaveQuestionnaireFragment : Fragment(), GetAndSaveQuestionnaireView,
    BottomSheetDelegate {

    private val presenter: GetAndSaveQuestionnairePresenter by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ega_anamnesis_getandsavequestionnaire_fragment, container, false)
    }

    override fun navigateToSection(nextLinkId: String) {
        // Both sheet calls use safe calls, so nothing happens if the fragment is not inside a
        // bottom sheet.
        bottomSheet()?.executeOnBottomSheetFragmentManager {
            it.popBackStack()
        }

        bottomSheet()?.presentOnBottomSheet(
            AnamnesisQuestionsListFragment.newInstance(
                nextLinkId
            )
        )
    }

    override fun onStart() {
        super.onStart()
        bottomSheet()?.contentMode = BottomSheet.ContentMode.MATCH_PARENT
        bottomSheet()?.bottomBarState = BottomSheet.BottomBarState.Gone
        // Bound in onStart and unbound in onStop before super.onStop, so each bind is paired with
        // one unbind.
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    /**
     * Every FAB click is reported as handled without any other action.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean = true

    override fun shouldShowConfirmationAlertBeforeCancelling() = true
}
