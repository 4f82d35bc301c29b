/*
 * Drives a document detail screen. On bind it loads a presentation for the entry id and pushes
 * each field into the view. Separately, it fetches the raw document to wire the medical-case
 * container's button. The loaded document is cached in loadedDocument on success, and the edit and
 * delete actions work on that cached value, so they need a successful refresh first. Every
 * subscription is tied to the bind lifecycle through disposeOnUnbind, and results reach the view
 * only through the nullable view property, except in the button closure, which holds the bound
 * view.
 */
package com.ibm.health.ega.ui.document.detail

import androidx.annotation.VisibleForTesting
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.document.detail.usecase.DeleteDocumentUseCase
import com.ibm.health.ega.ui.document.detail.usecase.GetDocumentDetailPresentationUseCase
import com.ibm.health.ega.ui.document.detail.usecase.SaveAsDocumentDataEntityUseCase
import com.ibm.health.ega.ui.document.usecase.GetDocumentUseCase
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink
import com.ibm.health.ui.EgaMedicalCase
import com.ibm.health.ui.dialog.EgaDialog
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class DocumentDetailPresenter(
    private val entryId: String,
    private val getDocumentUseCase: GetDocumentUseCase,
    private val getDocumentDetailUseCase: GetDocumentDetailPresentationUseCase,
    private val deleteDocumentUseCase: DeleteDocumentUseCase,
    private val saveAsDocumentDataEntityUseCase: SaveAsDocumentDataEntityUseCase,
    private val scheduler: SchedulerProvider
) : BasePresenter<DocumentDetailView>() {

    /**
     * Assigned only in onRefresh's success path; reading it before then throws
     * UninitializedPropertyAccessException, which edit or delete would hit if triggered before a
     * load succeeds.
     */
    @VisibleForTesting
    lateinit var loadedDocument: Document

    /**
     * Starts two independent loads for the same entry id; neither waits for the other, so the
     * button may be wired before or after the fields appear.
     */
    override fun afterBind(view: DocumentDetailView) {
        onRefresh()
        setMedicalCaseContainerButtonAction(view)
    }

    /**
     * If the container is not an EgaMedicalCase, the safe cast yields null and no action is set;
     * errors are only logged, leaving the button without an action.
     */
    private fun setMedicalCaseContainerButtonAction(view: DocumentDetailView) {
        getDocumentUseCase.get(entryId)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = Timber::e,
                onSuccess = { document ->
                    (view.medicalCaseContainer as? EgaMedicalCase)?.setButtonAction {
                        // A document without meta makes a tap do nothing, since no link can be
                        // built.
                        document.meta?.let { meta ->
                            view.showMedicalCaseLinkBottomSheet(
                                MedicalCaseEntryLink(
                                    document.identifier,
                                    ObjectType.DOCUMENT,
                                    meta,
                                    document.title,
                                    null
                                )
                            )
                        }
                    }
                }
            ).disposeOnUnbind()
    }

    /**
     * Loading is toggled around the request, and on success the document is cached before any
     * setter runs, so later edit or delete actions use the latest load.
     */
    fun onRefresh() {
        getDocumentDetailUseCase
            .execute(
                entryId,
                EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE)
            ).applySchedulers(scheduler)
            .toggleLoading { isLoading -> view?.setLoading(isLoading) }
            .subscribeBy(
                onError = { runIfItemNotFoundOrLogAndShow(it) { view?.close() } },
                onSuccess = { presentation ->
                    loadedDocument = presentation.document
                    view?.run {
                        setDetailViewHeaderInfo(
                            presentation.title,
                            presentation.sourceResId,
                            presentation.sourceIsUpArrow
                        )
                        setAttachments(presentation.attachment)
                        setAttachmentsInfoLabel(presentation.attachmentsInfoLabel)
                        setDateValue(presentation.creationDateString)
                        setMedicalIdValue(presentation.medicalId)
                        setDocTypeValue(presentation.docTypeValue)
                        setSourceValue(presentation.origin)
                        setNoteValue(presentation.note)
                        // The flag is read again here instead of reusing the value passed to
                        // execute, so tags are shown only if the feature is active when the result
                        // arrives.
                        if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE)) {
                            showMedicalCaseTags(presentation.medicalCases)
                        }
                    }
                }
            ).disposeOnUnbind()
    }

    /**
     * Only opens the edit sheet once saving the cached document has succeeded; failures are logged
     * and shown instead.
     */
    fun onEditAction() {
        saveAsDocumentDataEntityUseCase.execute(loadedDocument)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = ::logAndShowError,
                onSuccess = {
                    view?.showDocumentEditSheet(
                        loadedDocument.provideIdentifier()
                    )
                }
            ).disposeOnUnbind()
    }

    /**
     * Only shows a confirmation; deletion starts when the dialog's positive action calls
     * onDeleteConfirmAction, and nothing happens when no view is bound.
     */
    fun onDeleteAction() = view?.showDialog(
        EgaDialog.Delete(positiveAction = { onDeleteConfirmAction() })
    )

    @VisibleForTesting
    fun onDeleteConfirmAction() {
        // Shows loading while deleting the cached document and closes the screen only on success.
        deleteDocumentUseCase.execute(loadedDocument)
            .applySchedulers(scheduler)
            .toggleLoading { isLoading -> view?.setLoading(isLoading) }
            .subscribeBy(
                onError = ::logAndShowError,
                onSuccess = { view?.close() }
            ).disposeOnUnbind()
    }

    fun onAttachmentAction(documentId: String) = view?.openDocument(documentId)
}
