/*
 * Shows a captured document image, zoomable, in a full-screen bottom sheet, and acts as the view
 * for an injected presenter. Bottom-sheet FAB and back events go to the presenter. The presenter
 * calls back to show dialogs, switch the bar between loading and OK, navigate to camera capture or
 * the document summary, and save a cropped bitmap. The presenter is bound in onStart and unbound
 * in onStop, so its callbacks arrive only while the fragment is started.
 */
package com.ibm.health.ega.ui.document.entryflow.cameracapture.result

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.util.Constants
import com.ibm.health.ega.ui.common.util.saveToFile
import com.ibm.health.ega.ui.document.entryflow.cameracapture.CameraCaptureFragment
import com.ibm.health.ega.ui.document.entryflow.summary.DocumentSummaryFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.util.hideStatusBar
import org.koin.android.ext.android.inject
import java.io.File

class ImageResultFragment : Fragment(), ImageResultView {

    private val presenter: ImageResultPresenter by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ega_document_image_result, container, false)

    /**
     * The status bar and the sheet are set up before binding, so any callback the presenter makes
     * on bind finds the screen ready.
     */
    override fun onStart() {
        super.onStart()
        requireActivity().window.hideStatusBar()
        initializeBottomSheet()
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding comes before super.onStop so the presenter stops calling back before the
        // fragment finishes stopping.
        presenter.unbind()
        super.onStop()
    }

    /**
     * Always returns true after notifying the presenter.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean =
        true.also { presenter.onFabClicked() }

    override fun onBottomSheetBackPressed() =
        presenter.onBottomSheetBackPressed()

    override fun showDialog(model: EgaDialog) {
        // With no fragment manager (fragment detached) no dialog is shown; the model's tag becomes
        // the transaction tag.
        fragmentManager?.let { InfoDialogFragment.newInstance(model).show(it, model.tag) }
    }

    override fun showImage(image: Bitmap) {
        // Needs the view to exist, so it may only be called between onCreateView and
        // onDestroyView.
        view!!.findViewById<SubsamplingScaleImageView>(R.id.ega_document_image_view)
            .setImage(ImageSource.cachedBitmap(image))
    }

    /**
     * The hosting context must implement TechnicalErrorDialogView, otherwise the cast throws.
     */
    override fun showTechnicalErrorDialog(throwable: Throwable) {
        (requireContext() as TechnicalErrorDialogView).showTechnicalErrorDialog(throwable)
    }

    override fun openCameraCapture() {
        // Does nothing when bottomSheet() returns null.
        bottomSheet()?.popToOrPresentOnBottomSheet(CameraCaptureFragment::class) {
            CameraCaptureFragment()
        }
    }

    override fun navigateToDocumentTitle() {
        bottomSheet()?.popToOrPresentOnBottomSheet(DocumentSummaryFragment::class) {
            DocumentSummaryFragment.createInstance()
        }
    }

    override fun toggleLoading(visible: Boolean) {
        if (visible) {
            bottomSheetBarState(BottomSheet.BottomBarState.Loading)
        } else {
            bottomSheetBarState(BottomSheet.BottomBarState.Ok)
        }
    }

    override fun saveCroppedBitmap(bitmap: Bitmap) {
        val photoDirectory = File("${Constants.getCacheDir(requireContext())}/$PHOTO_DIR_NAME").also { it.mkdirs() }

        // The name gets a generated part between prefix and suffix, e.g. photo123456.jpg, so
        // repeated saves don't collide.
        val tempFile = File.createTempFile(PHOTO_FILE_PREFIX, PHOTO_FILE_SUFFIX, photoDirectory)

        bitmap.saveToFile(tempFile)
        // Only the file is handed on, after the bitmap has been written to it.
        presenter.updateStore(tempFile)
    }

    private fun initializeBottomSheet() {
        bottomSheet()?.contentMode = BottomSheet.ContentMode.FULL_SCREEN
        val canCloseHere = bottomSheet()?.bottomBarState is BottomSheet.BottomBarState.Ok
    }

    companion object {
        private const val PHOTO_DIR_NAME = "photos"
        private const val PHOTO_FILE_PREFIX = "photo"
        private const val PHOTO_FILE_SUFFIX = ".jpg"
    }
}
