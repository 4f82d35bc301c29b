/*
 * Loads the file behind one document id when a view binds and shows it as an image, then, after
 * the user confirms a share hint, downloads the document again and hands it to the view for
 * sharing. Both downloads push true into the shared loading subject when subscribed and false on
 * success or error. Only afterBind subscribes the view to that subject, so share requests show
 * progress only after a bind.
 */
package com.ibm.health.ega.ui.document.viewer.image

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.document.usecase.DocumentDownloadUseCase
import com.ibm.health.ui.dialog.EgaDialog
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

internal class ImageViewerPresenter (
    private val documentId: String,
    private val documentInteractor: EgaDocumentInteractor,
    private val documentDownloadUseCase: DocumentDownloadUseCase = DocumentDownloadUseCase(documentInteractor),
    private val scheduler: SchedulerProvider
) : BasePresenter<ImageViewerView>() {

    /**
     * A BehaviorSubject replays its latest flag to each new subscriber.
     */
    private val loadingSubject = BehaviorSubject.create<Boolean>()

    override fun afterBind(view: ImageViewerView) {
        addDisposable(loadingSubject
            .observeOn(scheduler.main)
            .subscribeOn(scheduler.io)
            .subscribeBy(
                onError = Timber::e,
                onNext = { view().displayLoading(it) }
            )
        )

        // Runs the download on the io scheduler and delivers the result on main, so the view
        // callbacks below touch the UI on the main thread.
        val rxLoadFile= documentDownloadUseCase.documentWithFile(documentId)
            .doOnSubscribe{loadingSubject.onNext(true)}
            .doOnSuccess{loadingSubject.onNext(false)}
            .doOnError{loadingSubject.onNext(false)}
            .subscribeOn(scheduler.io)
            .observeOn(scheduler.main)
        // A failure shows an error dialog whose positive button closes the viewer.
        addDisposable(rxLoadFile.subscribeBy(
            onError = { error ->
                Timber.e(error)
                view().showDialog(
                    EgaDialog.Error(
                        positiveAction = { view().close() }
                    )
                )
            },
            onSuccess = { document ->
                val file = document.file
                if (file != null) {
                    view().displayImage(file)
                } else {
                    // A document without a file only logs a warning, so the view is left showing
                    // whatever it had.
                    Timber.w("Image file is empty.")
                }
            }
        ))
    }

    /**
     * Only the dialog's positive action continues to the view's share step; cancel does nothing
     * here.
     */
    fun showShareSecurityHint(){
        view().showDialog(
            EgaDialog.Message(
                titleRes = R.string.ega_share_alert_title,
                messageRes = R.string.ega_share_alert_message,
                positiveButtonText = R.string.ega_ok,
                negativeButtonText = R.string.ega_cancel,
                positiveAction = { view().shareImage() }
            )
        )
    }

    /**
     * On error this shows a plain error dialog and leaves the viewer open.
     */
    fun shareImage(){
        val rxLoadFileForShare= documentDownloadUseCase.documentWithFile(documentId)
            .doOnSubscribe{loadingSubject.onNext(true)}
            .doOnSuccess{loadingSubject.onNext(false)}
            .doOnError{loadingSubject.onNext(false)}
            .subscribeOn(scheduler.io)
            .observeOn(scheduler.main)

        addDisposable(rxLoadFileForShare.subscribeBy(
            onError = { error ->
                Timber.e(error)
                view().showDialog(EgaDialog.Error())
            },
            onSuccess = {document ->
                view().shareImage(document)
            }
        ))
    }
}
