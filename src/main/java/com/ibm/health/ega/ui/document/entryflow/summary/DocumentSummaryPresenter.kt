/*
 * Drives the document summary sheet: it loads or creates a DocumentDataEntity in the entity store,
 * shows its fields on the view, saves each user edit back to the store, and on confirm either
 * uploads or routes to the multi-photo upload screen. Edits follow one pattern: copy the entity
 * inside store.update, do the work on the compute scheduler, and handle the result on the main
 * scheduler. Two BehaviorSubjects carry optionals visibility and the loading state. Fields
 * mirrored from the store let processUpload decide synchronously. Every subscription is tied to
 * the view binding through disposeOnUnbind.
 */
package com.ibm.health.ega.ui.document.entryflow.summary

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingInteractor
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.EgaMultiImagesUploadUseCase
import com.ibm.ega.document.file.getFileType
import com.ibm.ega.android.common.file.FileType
import com.ibm.ega.document.models.document.DocumentSource
import com.ibm.ega.document.models.document.DocumentType
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.document.FileTooLargeException
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import com.ibm.health.ega.ui.document.entryflow.DocumentState
import com.ibm.health.ega.ui.document.entryflow.upload.DocumentUploadPresenter
import com.ibm.health.ega.ui.document.entryflow.util.DocumentUtil
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.filepicker.FilePickerType
import com.ibm.health.ui.util.toDayMonthYearDate
import com.ibm.health.ui.util.toStandardDateString

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

import java.io.File
import java.net.ProtocolException
import java.net.SocketTimeoutException
import java.util.Locale
import java.util.concurrent.TimeoutException

import org.threeten.bp.LocalDate

import timber.log.Timber

/**
 * The inherited upload(...) used by processUpload comes from DocumentUploadPresenter; view is
 * nullable, so view calls are no-ops once it is gone.
 */
class DocumentSummaryPresenter(
    private val egaDocumentInteractor: EgaDocumentInteractor,
    egaPaginatingTimelineInteractor: PaginatingInteractor<String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>>,
    egaMultiImagesUploadUseCase: EgaMultiImagesUploadUseCase,
    private val store: EntityStore<DocumentDataEntity>,
    private val featureConfigProvider: EgaFeatureConfigProvider,
    private val scheduler: SchedulerProvider,
    encryptionFacade: EncryptionFacade
) : DocumentUploadPresenter<DocumentSummaryView>(
    egaDocumentInteractor = egaDocumentInteractor,
    egaPaginatingTimelineInteractor = egaPaginatingTimelineInteractor,
    egaMultiImagesUploadUseCase = egaMultiImagesUploadUseCase,
    store = store,
    scheduler = scheduler,
    encryptionFacade = encryptionFacade
) {

    /**
     * Set once the document loads, true when the entity holds a captured image; it blocks the file
     * picker and forces the multi-photo route.
     */
    private var isInCameraCaptureFlow = false
    /**
     * Mirrored from the store by observeStoreAndSetUriSize, not set anywhere else.
     */
    private var isInCreateOrUpdateModeFileMode = false
    /**
     * Count of files in the stored entity, kept current by the store watch and read by
     * processUpload.
     */
    private var size: Int = 0

    /**
     * Created without a value, so nothing reaches observers until showOptionals or onNext pushes
     * one; a late subscriber gets the last value replayed.
     */
    private val onOptionalsShowingBehaviorSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    /**
     * Starts at false and is driven by wrapWithDelayedLoading while the document loads.
     */
    private val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * observeOptionals subscribes before loading, so the visibility value pushed after the load is
     * persisted and shown; the title check runs at once to set the initial bottom bar state.
     */
    override fun afterBind(view: DocumentSummaryView) {
        observeOptionals()
        loadOrInitializeDocument(view)
        observeLoadingSubject(view)
        checkIfMandatoryFieldsAreSet()
        observeStoreAndSetUriSize()
    }

    private fun observeLoadingSubject(view: DocumentSummaryView) {
        loadingSubject
            .subscribeOn(scheduler.io)
            .observeOn(scheduler.main)
            .subscribeBy(
                onNext = view::toggleContentLoading,
                onError = Timber::e
            ).disposeOnUnbind()
    }

    /**
     * The fetched document is mapped into a fresh entity and the resulting Single is handed to
     * store.loadOrInitialize; load errors open the technical error dialog.
     */
    private fun loadOrInitializeDocument(view: DocumentSummaryView) {
        store
            .loadOrInitialize(
                egaDocumentInteractor.get(view.documentId)
                    .toSingle()
                    .map {
                        // An identifier of "NONE" yields CREATE, any other yields UPDATE;
                        // showOptionals starts true before readDocument fills the rest from the
                        // document.
                        DocumentDataEntity(
                            documentState = if (it.identifier != "NONE") DocumentState.UPDATE
                            else DocumentState.CREATE,
                            showOptionals = true
                        ).readDocument(it)
                    }.wrapWithDelayedLoading(loadingSubject, scheduler, true, 0L)
            )
            .subscribeOn(scheduler.compute)
            .observeOn(scheduler.main)
            .subscribeBy(
                onSuccess = {
                    isInCameraCaptureFlow = it.capturedImage != null
                    mapDocumentToSummaryView(it)
                    showOptionals(it)
                },
                onError = {
                    Timber.e(it)
                    view.showTechnicalErrorDialog(it)
                }
            )
            .disposeOnUnbind()
    }

    fun onFilePicked(file: File) {
        onFilesPicked(listOf(file))
    }

    /**
     * The entity becomes UPDATE_FILE when it has a documentId other than "NONE", otherwise CREATE.
     * An empty title takes the first file's name. With two or more files the file name is the
     * multiple-photos string, then the creation date, then ".pdf". files must not be empty, since
     * first() throws NoSuchElementException on an empty list.
     */
    fun onFilesPicked(files: List<File>) {
        store.update {
            it.run { copy(
                documentState = if (documentId != null && documentId != "NONE") DocumentState.UPDATE_FILE
                else DocumentState.CREATE,
                title = if (title.isEmpty()) files.first().name else title,
                fileList = files,
                fileName =
                    if (files.size > 1) "${view?.getString(R.string.ega_document_multiple_fotos_title)}" +
                            "${creationDateTime?.toDayMonthYearDate()}.${FileType.PDF.toString().toLowerCase(
                                Locale.ROOT
                            )}"
                    else files.first().name,
                fileType = files.first().getFileType()
            ) }
        }
            .subscribeOn(scheduler.compute)
            .observeOn(scheduler.main)
            .subscribeBy(
                onSuccess = {
                    mapDocumentToSummaryView(it)
                },
                onError = {
                    Timber.e(it)
                    view?.showTechnicalErrorDialog(it)
                }
            )
            .disposeOnUnbind()
    }

    /**
     * During camera capture the heading does nothing; otherwise the picker type is derived from
     * the stored file's MIME type.
     */
    fun onHeadingTextClicked() {
        if (!isInCameraCaptureFlow) {
            store
                .load()
                .subscribeOn(scheduler.compute)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onSuccess = {
                        view?.openFilePicker(FilePickerType.fromMimeType(it.fileType.mimeType))
                    },
                    onError = {
                        Timber.e(it)
                        view?.showTechnicalErrorDialog(it)
                    }
                )
                .disposeOnUnbind()
        }
    }

    fun onDocumentDateClicked() = view?.navigateToDatePicker()

    fun onDocumentTypeClicked() = view?.navigateToTypePicker()

    fun onDocumentSourceClicked() = view?.navigateToSourcePicker()

    /**
     * Shared save path for edits that need no follow-up; only failures reach the view.
     */
    private fun updateStoreEntity(modifier: DocumentDataEntity.() -> DocumentDataEntity) {
        store.update { modifier(it) }
            .subscribeOn(scheduler.compute)
            .observeOn(scheduler.main)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    view?.showTechnicalErrorDialog(it)
                }
            )
            .disposeOnUnbind()
    }

    /**
     * Clearing stores empty text, so showOptionals no longer counts the type as filled.
     */
    fun onDocumentTypeCleared() {
        updateStoreEntity { copy(documentType = DocumentType(emptyList(), "")) }
    }

    fun onDocumentSourceCleared() {
        updateStoreEntity { copy(origin = DocumentSource(emptyList(), "")) }
    }

    /**
     * Unlike updateStoreEntity, it re-checks mandatory fields after the save, so the bottom bar
     * follows the title as it is typed.
     */
    fun onTitleTextChanged(title: String) {
        store.update { it.copy(title = title) }
            .subscribeOn(scheduler.compute)
            .observeOn(scheduler.main)
            .subscribeBy(
                onSuccess = { checkIfMandatoryFieldsAreSet() },
                onError = {
                    Timber.e(it)
                    view?.showTechnicalErrorDialog(it)
                }
            )
            .disposeOnUnbind()
    }

    fun onNoteTextChanged(note: String) {
        updateStoreEntity { copy(note = note) }
    }

    fun onMedicalIdSwitchChanged(checked: Boolean) {
        updateStoreEntity { copy(medicalId = checked) }
    }

    /**
     * The title is trimmed first, so a title of only spaces still yields Cancel; any other text
     * yields Ok.
     */
    private fun checkIfMandatoryFieldsAreSet() {
        store.load()
            .subscribeOn(scheduler.compute)
            .observeOn(scheduler.main)
            .subscribeBy(
                onSuccess = {
                    if (it.title.trim().isNotEmpty()) {
                        view?.setBottomBarState(BottomSheet.BottomBarState.Ok)
                    } else {
                        view?.setBottomBarState(BottomSheet.BottomBarState.Cancel)
                    }
                },
                onError = {
                    Timber.e(it)
                    view?.showTechnicalErrorDialog(it)
                }
            ).disposeOnUnbind()
    }

    /**
     * Photo files are deleted and the stored entity removed; a remove failure is only logged,
     * because the sheet is already closing.
     */
    fun onBottomSheetDismissed() {
        DocumentUtil.deletePhotoFiles()

        store.remove()
            .subscribeOn(scheduler.compute)
            .observeOn(scheduler.main)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                }
            )
            .disposeOnUnbind()
    }

    /**
     * Confirming is two-step when optionals are hidden: the first press reveals them, and only a
     * press while they are visible uploads.
     */
    fun onNext() {
        if (view?.areOptionalsVisible() == true) {
            processUpload()
        } else {
            onOptionalsShowingBehaviorSubject.onNext(true)
        }
    }

    /**
     * The date falls back to today when the entity has none; note, type and source are only
     * written when non-null, so the view otherwise keeps what it shows.
     */
    private fun mapDocumentToSummaryView(document: DocumentDataEntity) {
        view?.header = getHeader(document)
        view?.title = document.title
        view?.date = (document.creationDateTime?.toStandardDateString() ?: LocalDate.now().toStandardDateString())
        document.note?.let { view?.note = it }
        view?.medicalId = document.medicalId
        document.documentType?.let { view?.type = it.text }
        document.origin?.let { view?.source = it.text }
    }

    /**
     * PDF wins over every other case. A non-PDF CREATE entity with 3 files gets "3 " followed by
     * the photos string; UPDATE or a single file gets the single-photo string.
     */
    private fun getHeader(document: DocumentDataEntity): String? {
        return when {
            document.fileType == FileType.PDF -> view?.getString(R.string.ega_document_pdf_title)
            document.documentState == DocumentState.UPDATE || document.fileList.size == 1 ->
                view?.getString(
                    R.string.ega_document_foto_title
                )
            else -> {
                "${document.fileList.size} ${view?.getString(R.string.ega_document_fotos_title)}"
            }
        }
    }

    /**
     * Any non-empty note, type text or source text forces optionals to show; only when all three
     * are empty is the stored showOptionals flag used.
     */
    private fun showOptionals(document: DocumentDataEntity) {
        onOptionalsShowingBehaviorSubject.onNext(
            when {
                !document.note.isNullOrEmpty() -> true
                !document.documentType?.text.isNullOrEmpty() -> true
                !document.origin?.text.isNullOrEmpty() -> true
                else -> document.showOptionals
            }
        )
    }

    /**
     * Each visibility value is first saved to the store, then applied to the view in
     * updateShowOptionals.
     */
    private fun observeOptionals() {
        onOptionalsShowingBehaviorSubject
            .subscribeOn(scheduler.io)
            .observeOn(scheduler.main)
            .subscribeBy(
                onNext = { updateShowOptionals(it) },
                onError = Timber::e
            ).disposeOnUnbind()
    }

    /**
     * The medical ID switch shows only when optionals are shown and the MEDICAL_ID feature is
     * activated; the view changes only after the store save succeeds.
     */
    private fun updateShowOptionals(showOptionals: Boolean) {
        store.update { it.copy(showOptionals = showOptionals) }
            .subscribeOn(scheduler.compute)
            .observeOn(scheduler.main)
            .subscribeBy(
                onError = Timber::e,
                onSuccess = {
                    view?.showOptionals(showOptionals)
                    view?.showMedicalId(
                        showOptionals && featureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_ID)
                    )
                }
            ).disposeOnUnbind()
    }

    /**
     * Keeps size and the file-mode flag in step with every store change, so processUpload can read
     * them without loading the entity.
     */
    private fun observeStoreAndSetUriSize() {
        store.watch()
            .subscribeOn(scheduler.io)
            .observeOn(scheduler.main)
            .subscribeBy(
                onNext = {
                    size = it.fileList.size
                    isInCreateOrUpdateModeFileMode = it.isInCreateOrUpdateFileMode()
                },
                onError = Timber::e
            )
            .disposeOnUnbind()
    }

    /**
     * Two or more files in create-or-update file mode, or any camera capture, go to the
     * multi-photo upload screen; for example, size 2 in file mode navigates there, while size 1
     * outside camera mode uploads here. Upload errors unlock editing and map to a file-too-large
     * message, a timeout message for the three timeout and protocol exceptions, or the generic
     * dialog.
     */
    private fun processUpload() {
        when {
            (size > 1 && isInCreateOrUpdateModeFileMode) || isInCameraCaptureFlow ->
                view?.navigateToMultiplePhotoUpload()
            else -> upload(
                onSubscribe = {
                    view?.toggleLoading(true)
                    view?.toggleEditable(false)
                },
                onSuccess = {
                    view?.toggleEditable(true)
                    view?.toggleLoading(false)
                    view?.dismissBottomSheet(true)
                    view?.navigateToDocumentsTab()
                },
                onError = {
                    Timber.e(it)
                    view?.toggleLoading(false)
                    view?.toggleEditable(true)
                    when (it) {
                        is FileTooLargeException -> view?.showFileTooLargeError()
                        is TimeoutException, is SocketTimeoutException, is ProtocolException ->
                            view?.showTimeoutError()
                        else -> view?.showTechnicalErrorDialog(it)
                    }
                })
        }
    }
}
