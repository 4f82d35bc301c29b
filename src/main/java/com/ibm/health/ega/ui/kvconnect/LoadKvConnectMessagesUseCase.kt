/*
 * Copies KV-Connect messages into the timeline. It runs only when the account is registered and
 * new mail is reported. It then reads the inbox count, starts progress reporting, clears the
 * interactor cache, lists messages and wrappers, and saves each converted wrapper through the
 * paginating timeline interactor. Errors end the chain and are logged with Timber, and
 * finishProgress runs on completion, error or disposal.
 */
package com.ibm.health.ega.ui.kvconnect

import android.annotation.SuppressLint
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingInteractor
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.kvconnect.EgaKvConnectInteractor
import com.ibm.ega.android.timeline.converter.TimelineKvConnectWrapperConverter
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.document.EgaKvConnectWrapperInteractor
import com.ibm.health.contract.components.progress.Progress
import com.ibm.health.contract.components.progress.ProgressDistributor
import com.ibm.health.ega.ui.common.util.applySchedulers
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class LoadKvConnectMessagesUseCase(
    val kvConnectInteractor: EgaKvConnectInteractor,
    val kvConnectWrapperInteractor: EgaKvConnectWrapperInteractor,
    paginatingTimelineInteractor: PaginatingInteractor<in String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>>,
    private val timelineKvConnectWrapperConverter: TimelineKvConnectWrapperConverter,
    private val scheduler: SchedulerProvider
) {

    /**
     * The constructor accepts an in-projected key type; this unchecked cast removes the projection
     * so the interactor can be used with the plain String key type.
     */
    @Suppress("UNCHECKED_CAST")
    private val paginatingTimelineInteractor = paginatingTimelineInteractor as PaginatingInteractor<String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>>

    /**
     * Subscribes the whole chain immediately and returns its Disposable; with a null
     * progressDistributor, no progress is reported.
     */
    fun execute(progressDistributor: ProgressDistributor?): Disposable {
        return isKVConnectRegisteredAndNewMailsAvailable()
            .flatMapCompletable {
                kvConnectInteractor.getInboxCount()
                    .doOnSuccess { observeKvConnectDecryptionProgress(it, progressDistributor) }
                    .flatMapCompletable { kvConnectInteractor.clearCache() }
                    .andThen(kvConnectInteractor.list())
                    .flatMap { kvConnectWrapperInteractor.list() }
                    .flatMapCompletable { wrappers ->
                        Observable.fromIterable(wrappers.sequence())
                            .flatMapCompletable { wrapper ->
                                paginatingTimelineInteractor.save(timelineKvConnectWrapperConverter.to(wrapper))
                                    .ignoreElement()
                            }
                    }
            }
            .doFinally { progressDistributor?.finishProgress() }
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = Timber::e
            )
    }

    /**
     * Emits true only when both checks yield true; a false at either step filters down to an empty
     * Maybe.
     */
    private fun isKVConnectRegisteredAndNewMailsAvailable(): Maybe<Boolean> {
        return kvConnectInteractor
            .isRegistered()
            .filter { it }
            .flatMap {
                kvConnectInteractor
                    .newMailsAvailable()
                    .filter { it }
            }
    }

    @SuppressLint("CheckResult")
    fun observeKvConnectDecryptionProgress(inboxCount: Long, progressDistributor: ProgressDistributor?) {
        // The counter starts at 1 and is read before it is incremented. With inboxCount 3, the
        // updates are 1/3 on subscribe, then 1/3, 2/3 and 3/3 for three items.
        var decryptedMessageCounter: Long = 1

        kvConnectInteractor.updatedItems()
            .applySchedulers(scheduler)
            .doOnSubscribe {
                // A count of zero or below skips the initial update, but each later item still
                // posts one.
                if (inboxCount > 0) {
                    progressDistributor?.updateProgress(Progress(decryptedMessageCounter, inboxCount))
                }
            }
            .doOnNext {
                progressDistributor?.updateProgress(Progress(decryptedMessageCounter++, inboxCount))
            }
            .subscribeBy(
                onError = Timber::e
            )
    }
}
