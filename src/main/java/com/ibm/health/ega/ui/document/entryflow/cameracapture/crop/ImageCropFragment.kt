/*
 * Lets the user adjust a document outline over a captured image inside a bottom sheet and sends
 * the chosen corners to an injected presenter. The fragment acts as a passive view: it binds the
 * presenter once the layout exists, and the presenter drives it back through showDialog,
 * toggleLoading, decorateAndShowImage and navigateToResultFragment. Edge points come in through
 * the arguments bundle that newInstance builds.
 */
package com.ibm.health.ega.ui.document.entryflow.cameracapture.crop

import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.document.entryflow.cameracapture.result.ImageResultFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.camera.CropView
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.util.hideStatusBar
import org.koin.android.ext.android.inject

class ImageCropFragment : Fragment(), ImageCropView {
    private val presenter: ImageCropPresenter by inject()

    /**
     * Read from the arguments on every access, this yields an empty list when there are no
     * arguments or no stored edges.
     */
    override val edges: ArrayList<Point>
        get() = arguments?.getParcelableArrayList(EXTRA_DOCUMENT_EDGES) ?: arrayListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.ega_document_image_crop,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().window.hideStatusBar()
        initializeBottomSheet()
        // Bound last, after inflation and sheet setup, so presenter callbacks such as
        // decorateAndShowImage can reach cropView through requireView.
        presenter.bind(this)
    }

    override fun onDestroyView() {
        // Unbound before the view is torn down, so the presenter stops calling into a view whose
        // requireView would throw.
        presenter.unbind()
        super.onDestroyView()
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        presenter.onFabClicked(points = requireView().findViewById<CropView>(R.id.cropView).getCroppedArea())
        return true
    }

    // ImageCropView

    override fun showDialog(model: EgaDialog) {
        // When the fragment manager is null, the dialog is skipped without any error.
        fragmentManager?.run {
            InfoDialogFragment.newInstance(egaDialog = model).show(
                this,
                model.tag
            )
        }
    }

    override fun toggleLoading(visible: Boolean) {
        bottomSheetBarState(
            bottomBarState = if (visible) BottomSheet.BottomBarState.Loading else BottomSheet.BottomBarState.Ok
        )
    }

    override fun decorateAndShowImage(image: Bitmap) {
        requireView().findViewById<CropView>(R.id.cropView).initView(image, edges)
    }

    override fun onBottomSheetBackPressed() {
        presenter.onBottomSheetBackPressed()
    }

    override fun navigateToResultFragment() {
        bottomSheet()?.popToOrPresentOnBottomSheet(ImageResultFragment::class) {
            ImageResultFragment()
        }
    }

    // Private

    private fun initializeBottomSheet() {
        bottomSheet()?.contentMode = BottomSheet.ContentMode.FULL_SCREEN
        bottomSheetBarState(bottomBarState = BottomSheet.BottomBarState.Ok)
    }

    companion object {
        const val EXTRA_DOCUMENT_EDGES = "EXTRA_DOCUMENT_EDGES"

        fun newInstance(edges: List<Point>): ImageCropFragment =
            ImageCropFragment().apply {
                arguments = Bundle().apply {
                    // The edges are copied into an ArrayList because a Bundle stores parcelable
                    // lists only as that type.
                    putParcelableArrayList(
                        EXTRA_DOCUMENT_EDGES,
                        ArrayList(edges)
                    )
                }
            }
    }
}
