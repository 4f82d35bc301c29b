/*
 * Uploads the anamnesis as soon as a view binds. On success it removes the stored questionnaire
 * and response, then closes the bottom sheet with a refresh request. Upload errors go to
 * logAndShowError, while errors from the store removals are only logged.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.upload

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.UploadAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers

import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class AnamnesisUploadPresenter(
    private val uploadAnamnesisUseCase: UploadAnamnesisUseCase,
    private val responseStore: EntityStore<ResponseEntity>,
    private val questionnaireStore: EntityStore<QuestionnaireEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<AnamnesisUploadView>() {

    override fun afterBind(view: AnamnesisUploadView) {
        uploadAnamnesis()
    }

    private fun uploadAnamnesis() {
        // If view is null when the upload result arrives, nothing is dismissed.
        addDisposable(uploadAnamnesisUseCase.execute()
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = {
                    logAndShowError(it)
                },
                onSuccess = {
                    // The upload is done, so the locally stored questionnaire and response are dropped.
                    clearStores()
                    view?.dismissBottomSheet(true)
                }
            ))
    }

    /**
     * The two removals are subscribed independently, and the dismissal that follows does not wait
     * for either; a failed removal is only logged with Timber.
     */
    private fun clearStores() {
        addDisposable(questionnaireStore.remove()
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = { Timber.e(it) }
            ))
        addDisposable(responseStore.remove()
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = { Timber.e(it) }
            ))
    }
}
