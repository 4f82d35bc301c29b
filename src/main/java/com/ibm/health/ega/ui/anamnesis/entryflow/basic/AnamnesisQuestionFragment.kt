/*
 * Base fragment for an anamnesis question shown in a bottom sheet, implementing the view contract
 * that an AnamnesisQuestionPresenter drives. Subclasses supply the presenter, and the fragment
 * reads its ids from its arguments. It turns presenter calls into bottom-bar states, dialogs,
 * navigation to upload or dismissal of the sheet. Edit mode is shared state that showInEditMode
 * sets and getBottomBarState reads.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.basic

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.entryflow.upload.AnamnesisUploadFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment

abstract class AnamnesisQuestionFragment : Fragment(), BottomSheetDelegate,
    AnamnesisQuestionView {

    abstract val basicPresenter: AnamnesisQuestionPresenter<*>

    override var isInEditMode: Boolean = false

    /**
     * The lambda reads basicPresenter only when the positive button is pressed, so it uses the
     * subclass's presenter; showInEditMode replaces this dialog with a discard-changes one.
     */
    override var dialog: EgaDialog = EgaDialog.Confirmation(
        positiveAction = { basicPresenter.uploadAnswer() }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts with the non-loading bar: the continue text, or Ok if edit mode is already set.
        bottomSheet()?.bottomBarState = getBottomBarState(false)
    }

    /**
     * Each id is null when the fragment has no arguments or the key is absent.
     */
    override val sectionId: String?
        get() = arguments?.getString(EXTRA_SECTION_LINK_ID)

    override val formId: String?
        get() = arguments?.getString(EXTRA_FORM_LINK_ID)

    override val questionId: String?
        get() = arguments?.getString(EXTRA_QUESTION_LINK_ID)

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean =
        false

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean =
        basicPresenter.isSomethingFilled()

    override fun navigateToUpload() {
        bottomSheet()?.presentOnBottomSheet(AnamnesisUploadFragment.createInstance())
    }

    /**
     * The bar state is passed in directly, so it does not depend on the flag being set first.
     */
    override fun showInEditMode() {
        bottomSheetBarState(BottomSheet.BottomBarState.Ok)
        isInEditMode = true
        dialog = EgaDialog.DiscardChangesDialog()
    }

    override fun setAddItemText(addItemText: String?) {
        // no-op
    }

    override fun toggleLoading(visible: Boolean) {
        bottomSheet()?.bottomBarState.let {
            bottomSheetBarState(getBottomBarState(visible))
        }
    }

    /**
     * The presenter is notified before the sheet closes, and this close always requests a refresh.
     */
    override fun onBottomSheetDismissed() {
        basicPresenter.onBottomSheetDismissed()
        bottomSheet()?.dismissBottomSheet(true)
    }

    override fun dismissBottomSheet(requestRefresh: Boolean) {
        bottomSheet()?.dismissBottomSheet(requestRefresh)
    }

    /**
     * Loading takes priority over edit mode; for example, loading false with edit mode on gives
     * Ok.
     */
    private fun getBottomBarState(loading: Boolean): BottomSheet.BottomBarState =
        if (loading) {
            BottomSheet.BottomBarState.Loading
        } else if (isInEditMode) {
            BottomSheet.BottomBarState.Ok
        } else {
            BottomSheet.BottomBarState.Text(getString(R.string.ega_continue))
        }

    /**
     * Nothing is shown when fragmentManager is null; the dialog model's tag becomes the fragment
     * tag.
     */
    fun showDiscardDialog(executor: (Context) -> Unit) {
        EgaDialog.DiscardChangesDialog(positiveAction = executor)
            .let { dialogModel ->
                fragmentManager?.let { manager ->
                    InfoDialogFragment.newInstance(dialogModel).show(
                        manager,
                        dialogModel.tag
                    )
                }
            }
    }

    companion object {
        const val EXTRA_SECTION_LINK_ID = "EXTRA_SECTION_LINK_ID"
        const val EXTRA_FORM_LINK_ID = "EXTRA_FORM_LINK_ID"
        const val EXTRA_QUESTION_LINK_ID = "EXTRA_QUESTION_LINK_ID"
    }
}
