/*
 * Shows a summary of the user's medical ID in a bottom sheet and keeps the user's unsaved edits in
 * an entity store until they are committed. On bind, the medical ID and its documents are fetched,
 * handed to the store, and the entity the store returns fills the header, fields, emergency
 * contacts and document list. Edits, deletions and changes from other screens only update the
 * store. onNext reads the store, saves the medical ID and re-uploads each removed document in
 * parallel. Dismissing the sheet clears the store, and a loading subject drives the FAB spinner.
 */
package com.ibm.health.ega.ui.medicalId.entryflow.summary

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.medicalid.EgaMedicalIdInteractor
import com.ibm.ega.medicalid.models.item.EmergencyContact
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.medicalId.MedicalIdEntity
import com.ibm.health.ega.ui.medicalId.MedicalIdMapper
import com.ibm.health.ega.ui.medicalId.MedicalIdWithDocumentsUseCase
import com.ibm.health.ui.EgaAttachment
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

class MedicalIdSummaryPresenter(
    private val medicalIdWithDocumentsUseCase: MedicalIdWithDocumentsUseCase,
    private val egaMedicalIdInteractor: EgaMedicalIdInteractor,
    private val egaDocumentInteractor: EgaDocumentInteractor,
    private val store: EntityStore<MedicalIdEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<MedicalIdSummaryView>() {

    companion object {
        /**
         * With 3 contacts the add button stays visible; at 4 it is hidden, both after loading and
         * after a contact is deleted.
         */
        private const val MAXIMUM_EMERGENCY_CONTACTS = 4
    }

    /**
     * Starts at false so the spinner is off until the load reports otherwise, and as a
     * BehaviorSubject it hands its current value to the subscriber in handleLoading at once.
     */
    private val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    override fun afterBind(view: MedicalIdSummaryView) {
        handleLoading()
        loadMedicalIdWithDocuments(view)
    }

    /**
     * Any error in fetching, mapping or storing ends in the technical error dialog, and nothing is
     * displayed.
     */
    private fun loadMedicalIdWithDocuments(view: MedicalIdSummaryView) {
        medicalIdWithDocumentsUseCase
            .execute()
            .flatMap { (medicalId, docs) ->
                MedicalIdMapper
                    .medicalIdToEntity(medicalId)
                    .let {
                        // Documents are attached before the store call so the entity passed to
                        // loadOrInitializeDefault carries them; onSuccess then uses whatever
                        // entity the store emits.
                        it.documents = docs
                        store.loadOrInitializeDefault(it)
                    }
            }
            .wrapWithDelayedLoading(
                loadingSubject,
                scheduler
            )
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    view().showTechnicalErrorDialog(it)
                },
                onSuccess = { medicalIdEntity: MedicalIdEntity ->
                    if (medicalIdEntity.isEmpty()) {
                        // An empty entity only gets the create header; its fields are not pushed
                        // to the view, but its documents still are.
                        setHeader(true)
                    } else {
                        setHeader(false)
                        mapMedicalIdToView(medicalIdEntity, view)
                    }
                    loadMedicalIdDocuments(medicalIdEntity.documents)
                }
            )
            .let { addDisposable(it) }
    }

    private fun loadMedicalIdDocuments(listDocuments: List<Document>) {
        // The safe call skips the update when no view is bound; this is also called after each
        // document deletion to redraw the list.
        view?.initDocumentsList(
            listDocuments.map { document -> mapDocumentToAttachment(document) }
        )
    }

    private fun mapDocumentToAttachment(document: Document): EgaAttachment.Attachment {
        // Tapping the row does nothing; only the delete action icon reacts, using the identifier
        // captured here.
        return EgaAttachment.Attachment(
            EgaAttachment.IconType.getIconType(document.fileType.extension),
            EgaAttachment.ActionIcon(
                R.drawable.ega_common_delete,
                R.color.ega_text_02
            ),
            document.title,
            onClickListener = {},
            onActionClickListener = { onDeleteDocument(document.identifier) }
        )
    }

    private fun setHeader(isNew: Boolean) {
        if (isNew) {
            view().setHeaderForCreateNewMedicalId()
        } else {
            view().setHeaderForEditMedicalId()
        }
    }

    private fun mapMedicalIdToView(medicalId: MedicalIdEntity, view: MedicalIdSummaryView) {
        val emergencyContacts = medicalId.emergencyContacts
        view.displayEmergencyContactList(emergencyContacts)
        view.toggleVisibilityAddEmergencyContactButton(emergencyContacts.size < MAXIMUM_EMERGENCY_CONTACTS)
        medicalId.run {
            // Null fields are skipped, so the view keeps whatever value it already had for them.
            additionalInformation?.let {
                view.additionalInfo = it
            }
            name?.let {
                view.name = it
            }
            bloodType?.let {
                view.bloodType = it.value
            }
            allergies?.let {
                view.allergies = it
            }
            chronicDiseases?.let {
                view.chronicDiseases = it
            }
            remarks?.let {
                view.remarks = it
            }
        }
    }

    fun onBloodTypePressed() {
        view().navigateToBloodTypePicker()
    }

    fun onEmergencyContactPressed() {
        view().navigateToEmergencyContact()
    }

    fun onNext() {
        // The spinner is turned off again on both completion and error.
        view().toggleFabLoading(true)
        store
            .load()
            .toSingle()
            .flatMap { entity ->
                val result: MutableList<Completable> = mutableListOf()
                // The medical ID is saved from the store's draft, so it includes every change made
                // through saveToStore and the deletion handlers.
                result += egaMedicalIdInteractor.save(MedicalIdMapper.entityToMedicalId(entity)).ignoreElement()
                // Each document removed in this session becomes one extra re-upload; for example,
                // two deleted documents give three completables in total.
                result.addAll(entity.deletedDocuments.map { removeMedicalIdFlag(it) })
                Single.just(result)
            }
            .flatMapCompletable {
                // merge runs all of them at once and completes only when every one completes; the
                // first error ends the chain and shows the dialog.
                Completable.merge(it)
            }
            .subscribeOn(scheduler.io)
            .observeOn(scheduler.main)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    view().toggleFabLoading(false)
                    view().showTechnicalErrorDialog(it)
                },
                onComplete = {
                    view().toggleFabLoading(false)
                    view().dismissBottomSheet()
                }
            )
            .let { addDisposable(it) }
    }

    // Uploads the document again with the medical ID flag cleared
    private fun removeMedicalIdFlag(document: Document): Completable =
        egaDocumentInteractor.upload(
            document.copy(
                medicalId = false,
                editState = Document.EditState.MetaDataChanged
            )
        ).ignoreElement()

    /**
     * The caller's modifier is applied to the stored entity, but nothing is redrawn on success;
     * only errors reach the view.
     */
    fun saveToStore(modifier: (MedicalIdEntity) -> MedicalIdEntity) {
        store.update(modifier)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    view().showTechnicalErrorDialog(it)
                }
            )
            .let { addDisposable(it) }
    }

    /**
     * Errors are only logged, with no dialog, because the sheet is already closing.
     */
    private fun clearStore() {
        store
            .remove()
            .subscribeOn(scheduler.io)
            .observeOn(scheduler.main)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                }
            )
            .let { addDisposable(it) }
    }

    fun onBottomSheetDismissed() {
        clearStore()
    }

    private fun onDeleteDocument(identifier: String) {
        // Moves the matching document from documents to deletedDocuments; for example, documents
        // [a, b] with b deleted become [a], and b is queued for onNext. The backend is untouched
        // until onNext, and a second tap finds no match in documents, so nothing is added twice.
        store.update {
            it.copy(
                documents = it.documents.filter {
                    doc -> doc.identifier != identifier
                },
                deletedDocuments = it.deletedDocuments + it.documents.filter {
                    doc -> doc.identifier == identifier
                }
            )
        }.applySchedulers(scheduler)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    view().showTechnicalErrorDialog(it)
                },
                onSuccess = {
                    loadMedicalIdDocuments(it.documents)
                }
            )
            .let { addDisposable(it) }
    }

    fun onDeleteEmergencyContactItem(item: EmergencyContact) {
        store
            .update { entity: MedicalIdEntity ->
                entity.copy(
                    emergencyContacts = entity.emergencyContacts.filterNot {
                        // filterNot removes every contact equal to the item, so duplicate equal
                        // entries all go at once.
                        it == item
                    }
                )
            }
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = {
                    view().showTechnicalErrorDialog(it)
                    Timber.e(it)
                },
                onSuccess = {
                    val emergencyContacts = it.emergencyContacts
                    view().displayEmergencyContactList(emergencyContacts)
                    view().toggleVisibilityAddEmergencyContactButton(emergencyContacts.size < MAXIMUM_EMERGENCY_CONTACTS)
                }
            )
            .let { addDisposable(it) }
    }

    private fun handleLoading() {
        loadingSubject
            .observeOn(scheduler.main)
            .subscribeBy {
                // Applies each loading value to the FAB spinner on the main scheduler.
                view().toggleFabLoading(it)
            }
            .let { addDisposable(it) }
    }
}
