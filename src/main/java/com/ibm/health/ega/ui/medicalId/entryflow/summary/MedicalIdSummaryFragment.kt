/*
 * Shows and edits a medical ID summary inside a bottom sheet, serving as the view for an injected
 * presenter. User edits flow one way: each text field, and the blood type clear action, hands the
 * presenter a lambda that copies the stored item with one field replaced. The presenter drives the
 * screen the other way, through the properties and methods below, between bind in onStart and
 * unbind in onStop. Most of these accessors dereference view!!, so they assume a created view.
 * Emergency contacts render through an adapter whose callbacks route deletes to the presenter and
 * taps to an edit screen, while opening documents is delegated to a child DocumentOpenFragment.
 */
package com.ibm.health.ega.ui.medicalId.entryflow.summary

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.ega.document.models.kvconnect.KvConnectAttachment
import com.ibm.ega.medicalid.models.item.EmergencyContact
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.document.open.DocumentControl
import com.ibm.health.ega.ui.document.open.DocumentOpenFragment
import com.ibm.health.ega.ui.medicalId.entryflow.bloodlist.BloodTypeListFragment
import com.ibm.health.ega.ui.medicalId.entryflow.emergencyContact.EmergencyContactFragment
import com.ibm.health.ui.EgaAttachment
import com.ibm.health.ui.EgaAttachmentAddButton
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.EgaFsInputField
import com.ibm.health.ui.EgaFsPickerField
import com.ibm.health.ui.EgaSectionTitle
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.addChildFragment
import com.ibm.health.ui.util.toVisibility
import org.koin.android.ext.android.inject

/**
 * The primary constructor takes an argument, which lint flags for fragments; the public
 * no-argument constructor below gives the framework a usable one.
 */
@SuppressLint("ValidFragment")
class MedicalIdSummaryFragment private constructor(private val documentOpenFragment: DocumentOpenFragment) :
    Fragment(),
    BottomSheetDelegate,
    MedicalIdSummaryView,
    DocumentControl {

    /**
     * Each instance built this way gets its own fresh DocumentOpenFragment.
     */
    constructor() : this(DocumentOpenFragment())

    /**
     * Koin resolves the presenter lazily on first access, not at construction.
     */
    private val presenter: MedicalIdSummaryPresenter by inject()

    /**
     * The adapter is built with the fragment, before any view exists; its callbacks only touch the
     * presenter when a row is deleted or tapped.
     */
    var adapter: EmergencyContactListAdapter = EmergencyContactListAdapter(object : EmergencyContactListView {
        override fun onDeleteItem(emergencyContact: EmergencyContact) {
            presenter.onDeleteEmergencyContactItem(emergencyContact)
        }

        override fun onClickItem(position: Int) {
            // The tapped row's position goes to createInstance so the contact screen edits that
            // entry; outside a bottom sheet, bottomSheet() yields null and nothing is presented.
            bottomSheet()?.presentOnBottomSheet(EmergencyContactFragment.createInstance(position))
        }
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.ega_medical_id_summary, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The isAdded check keeps a later onViewCreated from adding the same child instance a
        // second time under the same tag.
        if (isVisible && !documentOpenFragment.isAdded) addChildFragment(documentOpenFragment, "DocumentOpenFragment")
        view.findViewById<RecyclerView>(R.id.ega_contact_list).apply {
            layoutManager = LinearLayoutManager(context)
            // The qualified this is needed because inside apply a bare adapter would refer to the
            // RecyclerView's own property.
            adapter = this@MedicalIdSummaryFragment.adapter
        }
        view.findViewById<EgaAttachmentAddButton>(R.id.ega_medical_id_contacts_button)
            .setOnClickListener { presenter.onEmergencyContactPressed() }
        view.findViewById<EgaFsPickerField>(R.id.ega_blood_type_field)
            .setOnClickListener { presenter.onBloodTypePressed() }
        // Each text change passes saveToStore a transform: medItem is the stored item, it is the
        // new text, and only that one field is replaced in the copy.
        view.findViewById<EgaFsInputField>(R.id.ega_medical_id_name_field)
            .setOnTextChangedAction { presenter.saveToStore { medItem -> medItem.copy(name = it) } }
        view.findViewById<EgaFsInputField>(R.id.ega_medical_id_allergies_field)
            .setOnTextChangedAction { presenter.saveToStore { medItem -> medItem.copy(allergies = it) } }
        view.findViewById<EgaFsInputField>(R.id.ega_medical_id_diseases_field)
            .setOnTextChangedAction { presenter.saveToStore { medItem -> medItem.copy(chronicDiseases = it) } }
        view.findViewById<EgaFsInputField>(R.id.ega_medical_id_remarks_field)
            .setOnTextChangedAction { presenter.saveToStore { medItem -> medItem.copy(remarks = it) } }
        view.findViewById<EgaFsInputField>(R.id.ega_medical_id_additional_info_field)
            .setOnTextChangedAction { presenter.saveToStore { medItem -> medItem.copy(additionalInformation = it) } }
        // Clearing the picker stores a null blood type; choosing one goes through the click
        // listener and the blood type list screen instead.
        view.findViewById<EgaFsPickerField>(R.id.ega_blood_type_field)
            .setOnClearAction { presenter.saveToStore { medItem -> medItem.copy(bloodType = null) } }
    }

    /**
     * A null heading is read back as an empty string.
     */
    override var header: String
        get() = view!!.findViewById<EgaFsHeader>(R.id.ega_medical_id_header).heading.orEmpty()
        set(value) {
            view!!.findViewById<EgaFsHeader>(R.id.ega_medical_id_header).heading = value
        }
    override var name: String
        get() = view!!.findViewById<EgaFsInputField>(R.id.ega_medical_id_name_field).fieldValue
        set(value) {
            view!!.findViewById<EgaFsInputField>(R.id.ega_medical_id_name_field).fieldValue = value
        }
    override var bloodType: String
        get() = view!!.findViewById<EgaFsPickerField>(R.id.ega_blood_type_field).fieldValue
        set(value) {
            // Setting a value also resets the picker's title to the blood type label.
            view!!.findViewById<EgaFsPickerField>(R.id.ega_blood_type_field).fieldValue = value
            view!!.findViewById<EgaFsPickerField>(R.id.ega_blood_type_field)
                .title = getString(R.string.ega_medical_id_blood_type_label)
        }
    override var allergies: String
        get() = view!!.findViewById<EgaFsInputField>(R.id.ega_medical_id_allergies_field).fieldValue
        set(value) {
            view!!.findViewById<EgaFsInputField>(R.id.ega_medical_id_allergies_field).fieldValue = value
        }
    override var chronicDiseases: String
        get() = view!!.findViewById<EgaFsInputField>(R.id.ega_medical_id_diseases_field).fieldValue
        set(value) {
            view!!.findViewById<EgaFsInputField>(R.id.ega_medical_id_diseases_field).fieldValue = value
        }
    override var remarks: String
        get() = view!!.findViewById<EgaFsInputField>(R.id.ega_medical_id_remarks_field).fieldValue
        set(value) {
            view!!.findViewById<EgaFsInputField>(R.id.ega_medical_id_remarks_field).fieldValue = value
        }
    override var additionalInfo: String
        get() = view!!.findViewById<EgaFsInputField>(R.id.ega_medical_id_additional_info_field).fieldValue
        set(value) {
            view!!.findViewById<EgaFsInputField>(R.id.ega_medical_id_additional_info_field).fieldValue = value
        }

    /**
     * Both the documents title and the list are shown only for a non-empty list; for example, an
     * empty list hides both.
     */
    override fun initDocumentsList(documents: List<EgaAttachment.Attachment>) {
        view!!.findViewById<EgaSectionTitle>(R.id.ega_medical_id_summary_documents_title).visibility =
            documents.isNotEmpty().toVisibility()
        view!!.findViewById<EgaAttachment>(R.id.ega_medical_id_summary_document_list).visibility =
            documents.isNotEmpty().toVisibility()
        // The ega_grid_ten bottom padding goes to whichever element ends up last: the document
        // list when documents exist, otherwise the additional info field.
        val bottomMargin = requireContext().resources.getDimension(R.dimen.ega_grid_ten).toInt()
        if (documents.isNotEmpty()) {
            view!!.findViewById<EgaAttachment>(R.id.ega_medical_id_summary_document_list)
                .setAttachments(documents)
            view!!.findViewById<EgaAttachment>(R.id.ega_medical_id_summary_document_list)
                .setPadding(0, 0, 0, bottomMargin)
        } else {
            view!!.findViewById<EgaFsInputField>(R.id.ega_medical_id_additional_info_field)
                .setPadding(0, 0, 0, bottomMargin)
        }
    }

    override fun setHeaderForCreateNewMedicalId() {
        header = requireContext().getString(R.string.ega_medical_id_add_header_title)
    }

    override fun setHeaderForEditMedicalId() {
        header = requireContext().getString(R.string.ega_medical_id_add_header_edit_title)
    }

    override fun onStart() {
        super.onStart()
        // The presenter is bound only after super.onStart, and the bar is reset to Ok on every
        // start.
        presenter.bind(this)
        bottomSheetBarState(BottomSheet.BottomBarState.Ok)
    }

    override fun onStop() {
        // The presenter is unbound before super.onStop, so it stops driving the view as the
        // fragment stops.
        presenter.unbind()
        super.onStop()
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    /**
     * Always returns true, so the bottom sheet treats every FAB press as handled, even in states
     * such as Loading that do nothing here.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        when (bottomSheet.bottomBarState) {
            // In the Ok state the press advances the flow through the presenter; in Cancel it
            // closes the sheet only after confirmation.
            BottomSheet.BottomBarState.Ok -> presenter.onNext()
            BottomSheet.BottomBarState.Cancel -> bottomSheet.dismissBottomSheetWithConfirmation()
            else -> {}
        }
        return true
    }

    /**
     * Both the back press and cancelling ask for confirmation first.
     */
    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean = true

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true

    override fun toggleVisibilityAddEmergencyContactButton(visible: Boolean) {
        view!!.findViewById<EgaAttachmentAddButton>(R.id.ega_medical_id_contacts_button).visibility =
            visible.toVisibility()
    }

    override fun displayEmergencyContactList(emergencyContacts: List<EmergencyContact>) {
        adapter.displayItems(emergencyContacts)
    }

    override fun dismissBottomSheet(refreshRequested: Boolean) {
        // Without a hosting bottom sheet, bottomSheet() is null and this does nothing.
        bottomSheet()?.dismissBottomSheet(refreshRequested)
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun navigateToBloodTypePicker() {
        // Blood type selection happens on a separate screen pushed onto the same bottom sheet.
        bottomSheet()?.presentOnBottomSheet(BloodTypeListFragment())
    }

    override fun navigateToEmergencyContact() {
        // Unlike onClickItem, this opens the contact screen without a position, to add a new
        // contact.
        bottomSheet()?.presentOnBottomSheet(EmergencyContactFragment())
    }

    override fun toggleFabLoading(visible: Boolean) {
        // Loading replaces the FAB while work runs, and false restores the same Ok state that
        // onStart sets.
        if (visible) {
            bottomSheetBarState(BottomSheet.BottomBarState.Loading)
        } else {
            bottomSheetBarState(BottomSheet.BottomBarState.Ok)
        }
    }

    override fun setBottomBarState(state: BottomSheet.BottomBarState) {
        bottomSheetBarState(state)
    }

    override fun openDocument(id: String) {
        // Opening is delegated to the child fragment held since construction; this method adds no
        // logic of its own.
        documentOpenFragment.openDocument(id)
    }

    override fun openKvConnectAttachment(attachment: KvConnectAttachment) {
        // KV-Connect attachments are passed as whole objects rather than by id, again through the
        // child fragment.
        documentOpenFragment.openKvConnectAttachment(attachment)
    }
}
