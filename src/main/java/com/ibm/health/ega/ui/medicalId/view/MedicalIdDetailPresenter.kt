/*
 * Presents a stored medical ID with its attached documents and exports it as a PDF. After binding,
 * the loading subject is observed first. Then the medical ID and its documents are fetched
 * together, mapped to an entity and pushed into the view's fields, emergency-contact list and
 * attachment list. Sharing first checks whether any documents belong to the medical ID: with none
 * it exports the ID alone, otherwise a yes/no dialog chooses between the ID-only PDF and the
 * ID-plus-documents PDF. Every Rx chain is registered with addDisposable.
 */
package com.ibm.health.ega.ui.medicalId.view

import androidx.annotation.VisibleForTesting
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.medicalid.models.item.EmergencyContact
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.medicalId.MedicalIdEntity
import com.ibm.health.ega.ui.medicalId.MedicalIdMapper
import com.ibm.health.ega.ui.medicalId.MedicalIdWithDocumentsUseCase
import com.ibm.health.ega.ui.medicalId.getTitleForItem
import com.ibm.health.ega.ui.medicalId.share.MedicalIdAndDocsAsPdfUseCase
import com.ibm.health.ega.ui.medicalId.share.MedicalIdAsPdfUseCase
import com.ibm.health.ui.EgaAttachment
import com.ibm.health.ui.dialog.EgaDialog
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import java.io.File
import timber.log.Timber

class MedicalIdDetailPresenter(
    private val medicalIdAsPdfUseCase: MedicalIdAsPdfUseCase,
    private val medicalIdAndDocsAsPdfUseCase: MedicalIdAndDocsAsPdfUseCase,
    private val medicalIdWithDocumentsUseCase: MedicalIdWithDocumentsUseCase,
    private val egaDocumentInteractor: EgaDocumentInteractor,
    private val scheduler: SchedulerProvider
) : BasePresenter<MedicalIdDetailView>() {

    /**
     * Carries show/hide loading flags: it is handed to wrapWithDelayedLoading in
     * loadMedicalIdWithDocuments and read by toggleLoading. A PublishSubject does not replay, so
     * any flag emitted before toggleLoading subscribes is lost.
     */
    private val loadingSubject = PublishSubject.create<Boolean>()

    /**
     * toggleLoading must subscribe before the load starts, or the first loading flag would never
     * reach the view.
     */
    override fun afterBind(view: MedicalIdDetailView) {
        toggleLoading()
        loadMedicalIdWithDocuments()
    }

    /**
     * Runs the combined use case and copies the fetched documents into the mapped entity. On
     * success it clears the error screen, fills the view, picks the empty-stage layout from
     * isEmpty() and lists the documents as attachments. On error it shows the error screen, hides
     * the stage view and opens a technical-error dialog.
     */
    fun loadMedicalIdWithDocuments() {
        addDisposable(
            medicalIdWithDocumentsUseCase
                .execute()
                .map { (medicalID, medicalIDDocs) -> MedicalIdMapper.medicalIdToEntity(medicalID).also { it.documents = medicalIDDocs } }
                .wrapWithDelayedLoading(loadingSubject, scheduler)
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view?.toggleErrorScreen(true)
                        view?.toggleStageView(false)
                        view?.showTechnicalErrorDialog(it)
                    },
                    onSuccess = { medicalId ->
                        view?.toggleErrorScreen(false)
                        populateUI(medicalId)
                        view?.setViewStageLayout(medicalId.isEmpty())
                        view?.toggleStageView(true)
                        loadMedicalIdDocuments(medicalId.documents)
                    }
                )
        )
    }

    /**
     * Fetches the medical ID's documents only to choose the export path. An empty result exports
     * immediately without asking; a non-empty one asks the user first.
     */
    fun onShareButtonPressed() {
        addDisposable(
            egaDocumentInteractor.getDocumentsForMedicalId()
                .map { it.sequence() }
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = { Timber.e(it); view?.showTechnicalErrorDialog(it) },
                    onSuccess = { documents ->
                        if (documents.isEmpty()) {
                            shareWithoutDocs()
                        } else {
                            showDialogForExport()
                        }
                    }
                )
        )
    }

    /**
     * Yes exports the ID with its documents and No exports the ID alone. Each choice starts its
     * own disposable chain when the button is tapped.
     */
    private fun showDialogForExport() {
        view?.showDialog(
            EgaDialog.Message(
                titleRes = R.string.ega_medical_id_documents_share_option_title,
                messageRes = R.string.ega_medical_id_documents_share_option_message,
                positiveButtonText = R.string.ega_yes,
                negativeButtonText = R.string.ega_no,
                positiveAction = { shareWithDocs() },
                negativeAction = { shareWithoutDocs() }
            )
        )
    }

    /**
     * Exports only the medical ID, and the generated file is passed to the view's sharePdf. Errors
     * are logged and shown as a technical-error dialog.
     */
    @VisibleForTesting
    private fun shareWithoutDocs() {
        addDisposable(
            medicalIdAsPdfUseCase
                .execute()
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view?.showTechnicalErrorDialog(it)
                    },
                    onSuccess = { f: File -> view?.sharePdf(f) }
                )
        )
    }

    /**
     * Follows the same flow as shareWithoutDocs, but this use case also puts the documents into
     * the PDF.
     */
    private fun shareWithDocs() {
        addDisposable(
            medicalIdAndDocsAsPdfUseCase
                .execute()
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view?.showTechnicalErrorDialog(it)
                    },
                    onSuccess = { f: File -> view?.sharePdf(f) }
                )
        )
    }

    /**
     * Attachments keep the order of the documents list stored on the entity; an empty list gives
     * the view an empty attachment list.
     */
    private fun loadMedicalIdDocuments(documents: List<Document>) {
        view?.populateMedicalIdDocuments(documents.map { document -> mapDocumentToAttachment(document) })
    }

    /**
     * The icon is chosen from the document's file extension. Tapping the attachment opens the
     * document detail, and the second action is a no-op.
     */
    private fun mapDocumentToAttachment(document: Document): EgaAttachment.Attachment {
        return EgaAttachment.Attachment(
            EgaAttachment.IconType.getIconType(document.fileType.extension),
            null,
            document.title,
            {
                view?.navigateToDocumentDetail(document)
            },
            {}
        )
    }

    /**
     * The subtitle is set only when a name exists; with a null name no setSubtitle call is made.
     */
    private fun populateUI(medicalId: MedicalIdEntity) {
        medicalId.name?.let { view?.setSubtitle(it) }
        setMedicalIdDetails(medicalId)
        view?.displayEmergencyContacts(getEmergencyContactsItems(medicalId.emergencyContacts))
    }

    /**
     * The details section is shown unless hasNotDetails() reports nothing to display. All six
     * values are still passed to the view, nulls included.
     */
    private fun setMedicalIdDetails(medicalId: MedicalIdEntity) {
        view().showDetailsSection(!medicalId.hasNotDetails())
        view().apply {
            setNameValue(medicalId.name)
            setBloodTypeValue(medicalId.bloodType?.value)
            setAllergiesValue(medicalId.allergies)
            setChronicDiseasesValue(medicalId.chronicDiseases)
            setRemarksValue(medicalId.remarks)
            setAdditionalInformationValue(medicalId.additionalInformation)
        }
    }

    /**
     * With no contacts the whole section, title included, is omitted. Otherwise one spacer follows
     * the title and spacers separate the contacts, with none after the last. For three contacts
     * the result is title, space, c1, space, c2, space, c3; for one contact it is title, space,
     * c1.
     */
    private fun getEmergencyContactsItems(emergencyContacts: List<EmergencyContact>): List<DetailViewPresentation> {
        if (emergencyContacts.isEmpty()) return emptyList()
        val presentations = emergencyContacts.map { castEmergencyContactToPresentation(it) }
        val sectionElements = mutableListOf<DetailViewPresentation>()
        for (i in presentations.indices) {
            sectionElements.add(presentations[i])
            if (i != presentations.lastIndex)
                sectionElements.add(DetailViewPresentation.EmptySpaceViewPresentation(R.dimen.ega_grid_three))
        }

        if (sectionElements.isNotEmpty())
            sectionElements.add(0, DetailViewPresentation.EmptySpaceViewPresentation(R.dimen.ega_grid_three))
        return listOf<DetailViewPresentation>(MedicalIdPresentation.SectionTitle(R.string.ega_medical_id_contacts_sectiontitle)) + sectionElements
    }

    /**
     * Only the first two phone numbers are used. getOrNull yields null when the contact has fewer,
     * so a contact with one number passes null as the second, and extra numbers are ignored.
     */
    private fun castEmergencyContactToPresentation(emergencyContact: EmergencyContact): DetailViewPresentation {
        val name = emergencyContact.label
        val phoneNumberA = emergencyContact.phoneNumbers.getOrNull(0)?.phoneNumber
        val phoneNumberB = emergencyContact.phoneNumbers.getOrNull(1)?.phoneNumber

        val value = StringBuilder("")
        if (!name.isNullOrBlank()) value.append("$name \n")
        if (!phoneNumberA.isNullOrBlank()) value.append("$phoneNumberA \n")
        if (!phoneNumberB.isNullOrBlank()) value.append("$phoneNumberB")

        return DetailViewPresentation.TextViewWithSubtitlesPresentation(
            emergencyContact.getTitleForItem(),
            name,
            phoneNumberA,
            phoneNumberB
        )
    }

    /**
     * Subscribes on the io scheduler and delivers flags on main, so the view's loading indicator
     * is toggled on the main thread. Errors are only logged.
     */
    private fun toggleLoading() {
        addDisposable(
            loadingSubject
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.io)
                .subscribeBy(
                    onError = { Timber.e(it) },
                    onNext = { showLoading -> view().toggleLoading(showLoading) }
                )
        )
    }
}
