/*
 * Runs the multi-image upload for MultiUploadView on top of DocumentUploadPresenter. When a view
 * binds, it starts the upload and maps the outcome to view calls. When the sheet is dismissed, it
 * clears the stored entity and deletes photo files.
 */
package com.ibm.health.ega.ui.document.entryflow.multiupload

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingInteractor
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.EgaMultiImagesUploadUseCase
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.document.FileTooLargeException
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import com.ibm.health.ega.ui.document.entryflow.upload.DocumentUploadPresenter
import com.ibm.health.ega.ui.document.entryflow.util.DocumentUtil

import java.net.ProtocolException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException

import timber.log.Timber

class MultiUploadPresenter(
    egaDocumentInteractor: EgaDocumentInteractor,
    egaPaginatingTimelineInteractor: PaginatingInteractor<String, EgaError, TimelineItem, @JvmSuppressWildcards PaginationToken, @JvmSuppressWildcards PaginatingFilter<TimelineItem>>,
    egaMultiImagesUploadUseCase: EgaMultiImagesUploadUseCase,
    store: EntityStore<DocumentDataEntity>,
    scheduler: SchedulerProvider,
    encryptionFacade: EncryptionFacade
) : DocumentUploadPresenter<MultiUploadView>(
    egaDocumentInteractor,
    egaPaginatingTimelineInteractor,
    egaMultiImagesUploadUseCase,
    store,
    scheduler,
    encryptionFacade
) {

    /**
     * On success, the sheet is closed with requestRefresh false and the documents tab is opened.
     * On error, the throwable is logged and a dialog is chosen: FileTooLargeException shows the
     * size alert, and TimeoutException, SocketTimeoutException or ProtocolException show the
     * connection message. Anything else shows the technical dialog, and every error case then
     * navigates back. For example, a SocketTimeoutException gives the connection message followed
     * by a pop.
     */
    override fun afterBind(view: MultiUploadView) {
        // The callbacks capture the bound view parameter, not the nullable view property.
        upload(onSuccess = {
            view.dismissBottomSheet(false)
            view.navigateToDocumentsTab()
        }, onError = { throwable ->
            Timber.e(throwable)
            when (throwable) {
                is FileTooLargeException -> view.showFileTooLargeError()
                is TimeoutException,
                is SocketTimeoutException,
                is ProtocolException -> view.showTimeoutError()
                else -> view.showTechnicalErrorDialog(throwable)
            }
            view.navigateBack()
        })
    }

    /**
     * The error callback uses view?, so it does nothing if the view is already unbound when
     * clearStore reports an error.
     */
    fun onBottomSheetDismissed() {
        clearStore(onError = { throwable ->
            Timber.e(throwable)
            if (throwable is FileTooLargeException)
                view?.showFileTooLargeError()
            else
                view?.showTechnicalErrorDialog(throwable)
            view?.navigateBack()
        })

        // Runs right after clearStore is called, without waiting for its callback.
        DocumentUtil.deletePhotoFiles()
    }
}
