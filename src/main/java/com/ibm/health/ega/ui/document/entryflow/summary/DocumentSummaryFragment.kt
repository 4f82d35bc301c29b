/*
 * Shows and edits a document entry's summary inside a bottom sheet, acting as the view that
 * DocumentSummaryPresenter drives. Property setters write straight into the layout's widgets, and
 * toggleEditable wires widget events back to presenter callbacks. The presenter is bound in
 * onStart and unbound in onStop, so its updates reach the widgets only while the fragment is
 * started. Date, type, source and multi-upload screens are opened by presenting new fragments on
 * the same bottom sheet. Files picked through the FilePickerFragment base are forwarded to the
 * presenter.
 */
package com.ibm.health.ega.ui.document.entryflow.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.document.entryflow.cameracapture.CameraCaptureFragment
import com.ibm.health.ega.ui.document.entryflow.datepicker.DocumentDateFragment
import com.ibm.health.ega.ui.document.entryflow.filepicker.FilePickerFragment
import com.ibm.health.ega.ui.document.entryflow.multiupload.MultiUploadFragment
import com.ibm.health.ega.ui.document.entryflow.sourcepicker.DocumentSourcePickerFragment
import com.ibm.health.ega.ui.document.entryflow.typepicker.DocumentTypePickerFragment
import com.ibm.health.ega.ui.document.entryflow.util.DocumentUtil
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.util.toggleFragment
import com.ibm.health.ui.util.toVisibility
import kotlinx.android.synthetic.main.ega_document_title.*
import org.koin.android.ext.android.inject
import java.io.File

/**
 * Also serves as the bottom sheet's delegate, turning fab clicks, dismissal and back presses into
 * presenter calls or sheet navigation.
 */
class DocumentSummaryFragment : FilePickerFragment(), DocumentSummaryView, BottomSheetDelegate {
    /**
     * Resolved lazily through Koin on first access.
     */
    private val presenter: DocumentSummaryPresenter by inject()

    override var header: String?
        get() = ega_document_entry_header.heading
        set(value) {
            // A null heading is written as an empty string, so the widget always receives a
            // non-null value.
            ega_document_entry_header.heading = if (value != null) value else ""
        }

    override var date: String
        get() = ega_document_entry_date.fieldValue
        set(value) {
            // Writing a date always makes the field read-only, even after toggleEditable(true). It
            // stays read-only until toggleEditable runs again.
            ega_document_entry_date.isEditable = false
            ega_document_entry_date.fieldValue = value
        }

    override var title: String
        get() = ega_document_entry_title.fieldValue
        set(value) {
            // Writing a title always re-enables editing, even if toggleEditable(false) ran before.
            ega_document_entry_title.isEditable = true
            ega_document_entry_title.fieldValue = value
        }

    override var type: String
        get() = ega_document_picker_type.fieldValue
        set(value) {
            // The label is re-applied with every value, so the picker always shows its type
            // caption once filled.
            ega_document_picker_type.title = getString(R.string.ega_document_type_label)
            ega_document_picker_type.fieldValue = value
        }

    override var note: String
        get() = ega_document_picker_note.fieldValue
        set(value) {
            ega_document_picker_note.title = getString(R.string.ega_document_note_label)
            ega_document_picker_note.fieldValue = value
        }

    override var source: String
        get() = ega_document_picker_source.fieldValue
        set(value) {
            ega_document_picker_source.title = getString(R.string.ega_document_source_label)
            ega_document_picker_source.fieldValue = value
        }

    override var medicalId: Boolean
        get() = ega_document_switch_medical_id.isChecked
        set(value) {
            ega_document_switch_medical_id.isChecked = value
        }

    /**
     * Yields an empty string when there are no arguments or no string is stored. For example,
     * createInstance() with no id produces "".
     */
    override val documentId: String
        get() = arguments?.getString(EXTRA_DOCUMENT_ID, "") ?: ""

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean = true

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.ega_document_title, container, false)

    override fun onStart() {
        super.onStart()
        // Starts in the Ok state, so the first fab click reaches presenter.onNext.
        bottomSheetBarState(BottomSheet.BottomBarState.Ok)
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        // Bound before the listeners are installed, so the presenter is attached by the time any
        // widget event can reach it.
        presenter.bind(this)
        toggleEditable(true)
    }

    override fun onStop() {
        // Unbound before the base class stops, so the presenter no longer updates this view once
        // it is stopped.
        presenter.unbind()
        super.onStop()
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        // Any other bar state, such as Loading, ignores the click. True is still returned, so the
        // click counts as handled in every state.
        when (bottomSheet.bottomBarState) {
            BottomSheet.BottomBarState.Ok -> presenter.onNext()
            BottomSheet.BottomBarState.Cancel -> bottomSheet.dismissBottomSheetWithConfirmation()
            else -> {}
        }
        return true
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun onBottomSheetBackPressed() {
        presenter.onBottomSheetDismissed()
        // Flag 0 keeps the named entry. The stack is popped back to the camera capture screen,
        // which is left on top.
        fragmentManager?.popBackStack(CameraCaptureFragment::class.java.name, 0)
    }

    override fun navigateToDocumentsTab() {
        (activity as? HealthEngineActivity)?.navigateToTab(getString(TimelineFilter.DOCUMENT.titleStringRes))
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        (requireContext() as TechnicalErrorDialogView).showTechnicalErrorDialog(throwable)
    }

    /**
     * Only the note picker is checked; the other optional widgets are assumed to share its
     * visibility.
     */
    override fun areOptionalsVisible() = ega_document_picker_note.visibility == View.VISIBLE

    override fun showOptionals(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        ega_document_optional_separator.visibility = visibility
        // The medical ID switch is part of the optional group. showMedicalId can still override it
        // afterwards, so the call order decides what is shown.
        ega_document_switch_medical_id.visibility = visibility
        ega_document_picker_type.visibility = visibility
        ega_document_picker_note.visibility = visibility
        ega_document_picker_source.visibility = visibility
    }

    override fun showMedicalId(show: Boolean) {
        ega_document_switch_medical_id.visibility = show.toVisibility()
    }

    override fun toggleLoading(visible: Boolean) {
        // Loading replaces the fab's Ok action, and clicks in that state are ignored by
        // onBottomSheetFabClicked.
        if (visible) bottomSheetBarState(BottomSheet.BottomBarState.Loading) else bottomSheetBarState(BottomSheet.BottomBarState.Ok)
    }

    override fun toggleContentLoading(visible: Boolean) {
        toggleFragment(visible, R.id.ega_document_loading_fragment)
        // INVISIBLE, unlike GONE, keeps the content's space in the layout while the loading
        // fragment is shown.
        ega_document_summary_content.visibility = if (visible) View.INVISIBLE else View.VISIBLE
    }

    override fun toggleEditable(isEditable: Boolean) {
        ega_document_entry_title.isEditable = isEditable
        ega_document_entry_date.isEditable = isEditable
        ega_document_picker_note.isEditable = isEditable
        ega_document_picker_type.isEditable = isEditable
        ega_document_picker_source.isEditable = isEditable

        // Every call replaces the listeners, and each one captures this call's isEditable. After
        // toggleEditable(false), clicks on source, type, heading and date, and note edits, are
        // dropped.
        ega_document_picker_source.setOnClickListener {
            if (isEditable) presenter.onDocumentSourceClicked()
        }
        ega_document_picker_type.setOnClickListener {
            if (isEditable) presenter.onDocumentTypeClicked()
        }
        ega_document_picker_note.setOnTextChangedAction {
            if (isEditable) presenter.onNoteTextChanged(it)
        }
        ega_document_entry_header.setHeadingClickListener {
            if (isEditable) presenter.onHeadingTextClicked()
        }
        ega_document_entry_date.setOnClickListener {
            if (isEditable) presenter.onDocumentDateClicked()
        }
        // The switch, the title text and both clear actions forward to the presenter whatever the
        // editable flag is.
        ega_document_switch_medical_id.setOnCheckedChangeListener { _, isChecked ->
            presenter.onMedicalIdSwitchChanged(isChecked)
        }
        ega_document_entry_title.setOnTextChangedAction {
            presenter.onTitleTextChanged(it)
        }
        ega_document_picker_type.setOnClearAction {
            presenter.onDocumentTypeCleared()
        }
        ega_document_picker_source.setOnClearAction {
            presenter.onDocumentSourceCleared()
        }
    }

    override fun dismissBottomSheet(requestRefresh: Boolean) {
        bottomSheet()?.dismissBottomSheet(requestRefresh)
    }

    override fun setBottomBarState(state: BottomSheet.BottomBarState) {
        bottomSheetBarState(state)
    }

    override fun navigateToDatePicker() {
        // Each picker is pushed onto the same bottom sheet. If no sheet is attached, the call does
        // nothing.
        bottomSheet()?.presentOnBottomSheet(DocumentDateFragment.createInstance())
    }

    override fun navigateToTypePicker() {
        bottomSheet()?.presentOnBottomSheet(DocumentTypePickerFragment.createInstance())
    }

    override fun navigateToSourcePicker() {
        bottomSheet()?.presentOnBottomSheet(DocumentSourcePickerFragment.createInstance())
    }

    override fun navigateToMultiplePhotoUpload() {
        bottomSheet()?.presentOnBottomSheet(MultiUploadFragment.createInstance())
    }

    override fun onFilePicked(file: File) {
        presenter.onFilePicked(file)
    }

    /**
     * Multiple picks go to a separate presenter path from the single-file case.
     */
    override fun onFilesPicked(files: List<File>) {
        presenter.onFilesPicked(files)
    }

    override fun showFileTooLargeError() {
        (requireContext() as? DialogView)?.showDialog(EgaDialog.Message(titleRes = R.string.ega_file_size_to_large_alert_title, messageRes = R.string.ega_file_size_to_large_alert_message))
    }

    override fun showTimeoutError() {
        (requireContext() as? DialogView)?.showDialog(EgaDialog.Message(messageRes = R.string.ega_error_internet_connection_message))
    }

    override fun clearDocumentFromCache(name: String) {
        // Passes the fragment's current context through unchanged, so a detached fragment hands on
        // null.
        DocumentUtil.clearDocumentFromCache(context, name)
    }

    companion object {
        private const val EXTRA_DOCUMENT_ID: String = "EXTRA_DOCUMENT_ID"

        /**
         * A null id is stored as is, and documentId later reads it back as an empty string.
         */
        fun createInstance(documentId: String? = null) = DocumentSummaryFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_DOCUMENT_ID, documentId)
            }
        }
    }
}
