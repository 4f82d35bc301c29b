/*
 * Hosts the bottom-sheet step that shows a loading animation while the anamnesis upload runs,
 * leaving the work to an injected presenter. The fragment binds the presenter on start and unbinds
 * it on stop, and the presenter answers through dismissBottomSheet or showTechnicalErrorDialog.
 * When the view is created, the fragment sizes the sheet to its content, puts the bar into the
 * loading state and tints the animation.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.upload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.model.KeyPath
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.setViewColor

import org.koin.android.ext.android.inject

class AnamnesisUploadFragment : Fragment(), AnamnesisUploadView, BottomSheetDelegate {

    companion object {
        fun createInstance() = AnamnesisUploadFragment()
    }

    private val presenter: AnamnesisUploadPresenter by inject()

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding comes before super.onStop, mirroring onStart, where binding follows
        // super.onStart.
        presenter.unbind()
        super.onStop()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.ega_anamnesis_upload, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If there is no bottom sheet, this step and the dismissal below do nothing.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        bottomSheetBarState(BottomSheet.BottomBarState.Loading)
        setLoadingGraphicColors()
    }

    override fun dismissBottomSheet(requestRefresh: Boolean) {
        bottomSheet()?.dismissBottomSheet(requestRefresh)
    }

    /**
     * The hosting context must implement TechnicalErrorDialogView, or the cast throws
     * ClassCastException.
     */
    override fun showTechnicalErrorDialog(throwable: Throwable) {
        (requireContext() as TechnicalErrorDialogView).showTechnicalErrorDialog(throwable)
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean = false

    // Tints the layers of the upload animation with the theme colors.
    private fun setLoadingGraphicColors() {
        // Without an attached context nothing is tinted; requireView is reached only from
        // onViewCreated, when the view exists.
        context?.let { nonNullContext ->
            requireView().findViewById<LottieAnimationView>(R.id.ega_anamnesis_upload_graphic).run {
                setViewColor(
                    nonNullContext,
                    KeyPath("upload_files_front", "UI03"),
                    R.color.ega_ui_03
                )
                setViewColor(
                    nonNullContext,
                    KeyPath("upload_files_bg", "Action01"),
                    R.color.ega_action_01
                )
            }
        }
    }
}
