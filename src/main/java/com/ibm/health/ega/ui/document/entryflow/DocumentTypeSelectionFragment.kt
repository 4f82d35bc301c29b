/*
 * Offers the user a list of document sources (photo gallery, camera, PDF) inside a bottom sheet
 * and hands the choice to a presenter. List rendering is delegated to a child EgaListFragment,
 * which both receives the EgaListView calls and is placed in the layout container. The presenter
 * is bound in onStart and unbound in onStop, so view callbacks only reach it while the fragment is
 * started. Picked files go to the presenter. The camera entry first requests the CAMERA
 * permission, then opens the camera capture screen or reports the denial to the presenter.
 */
package com.ibm.health.ega.ui.document.entryflow

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.list.EgaListFragment
import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.ega.ui.config.DelegateRegistry
import com.ibm.health.ega.ui.document.entryflow.cameracapture.CameraCaptureFragment
import com.ibm.health.ega.ui.document.entryflow.filepicker.FilePickerFragment
import com.ibm.health.ega.ui.document.entryflow.summary.DocumentSummaryFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.filepicker.FilePickerType
import com.ibm.health.ui.permission.PermissionResponse
import com.ibm.health.ui.util.doReplaceFragment
import com.ibm.health.ui.util.openAppSettings
import com.ibm.health.ui.util.showStatusBar
import java.io.File
import org.koin.android.ext.android.inject

@SuppressLint("ValidFragment")
class DocumentTypeSelectionFragment private constructor(
    private val listFragment: EgaListFragment<DocumentTypePresentation>
) : FilePickerFragment(), DocumentTypeSelectionView,
    EgaListView<DocumentTypePresentation> by listFragment, BottomSheetDelegate {

    /**
     * Android recreates fragments through a no-arg constructor, so this one builds the single list
     * fragment that the private constructor shares between delegation and the child transaction.
     */
    constructor() : this(EgaListFragment<DocumentTypePresentation>())

    private val presenter: DocumentTypeSelectionPresenter by inject()

    /**
     * The list is rebuilt on every read, so labels always come from the current context; a null
     * type marks the camera entry, while gallery and PDF carry a FilePickerType.
     */
    override val dataSources: List<DocumentTypePresentation>
        get() {
            val documentTypePresentations: MutableList<DocumentTypePresentation> = mutableListOf()
            documentTypePresentations.add(
                DocumentTypePresentation(
                    requireContext().getString(R.string.ega_document_typefotogallery_label),
                    FilePickerType.IMAGE,
                    false
                )
            )
            documentTypePresentations.add(
                DocumentTypePresentation(
                    requireContext().getString(R.string.ega_document_typecamera_label),
                    null,
                    false
                )
            )
            documentTypePresentations.add(
                DocumentTypePresentation(
                    requireContext().getString(R.string.ega_document_typepdf_label),
                    FilePickerType.PDF,
                    false
                )
            )
            // Hide the camera entry when taking pictures from within the app is not allowed
            return documentTypePresentations.filter {
                val delegate = DelegateRegistry.delegate
                // With no registered delegate, or one returning true, all three entries stay; only
                // an explicit false drops the entry whose type is null, leaving gallery and PDF.
                !(delegate?.shouldAllowTakePicturesFromWithinApp() == false && it.type == null)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.ega_document_selection,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The same listFragment instance passed to the constructor is inserted here, so delegated
        // EgaListView calls act on the list that is actually shown.
        doReplaceFragment(childFragmentManager,
            R.id.ega_document_selection_container,
            "DocumentTypeSelectionFragment",
            true
        ) { listFragment }
    }

    override fun onStart() {
        super.onStart()
        requireActivity().window.showStatusBar()
        // The sheet sizes itself to the short list and shows a cancel bar each time the fragment
        // starts.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        bottomSheetBarState(BottomSheet.BottomBarState.Cancel)

        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding happens before super.onStop so the presenter stops calling into this view
        // before it stops.
        presenter.unbind()
        super.onStop()
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        (requireContext() as TechnicalErrorDialogView).showTechnicalErrorDialog(throwable)
    }

    override fun navigateToTitleFragment() {
        bottomSheet()?.presentOnBottomSheet(DocumentSummaryFragment.createInstance())
    }

    override fun onFilePicked(file: File) {
        presenter.onFilePicked(file)
    }

    override fun onFilesPicked(files: List<File>) {
        presenter.onFilesPicked(files)
    }

    override fun openCameraCapture() {
        // The camera path opens nothing directly; the result arrives asynchronously in onResponse
        // below.
        requestPermission(Manifest.permission.CAMERA)
    }

    override fun onResponse(permissionResponse: PermissionResponse) {
        super.onResponse(permissionResponse)
        when (permissionResponse.permission) {
            // Only the CAMERA result is handled here; other permissions get just the superclass
            // handling.
            Manifest.permission.CAMERA -> when {
                permissionResponse.isGranted -> {
                    bottomSheet()?.presentOnBottomSheet(CameraCaptureFragment())
                }
                else -> {
                    // The rationale flag is passed on so the presenter can choose between
                    // explaining the permission and offering openAppSettings.
                    presenter.onPermissionDenied(permissionResponse.showPermissionRationale)
                }
            }
        }
    }

    override fun openAppSettings() {
        openAppSettings(requireContext())
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        return false
    }

    override fun showDialog(model: EgaDialog) {
        // The dialog is shown on the activity's fragment manager under the model's own tag.
        InfoDialogFragment.newInstance(model).show(requireActivity().supportFragmentManager, model.tag)
    }
}
