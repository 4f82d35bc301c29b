/*
 * Broadcasts Progress updates to subscribers through a PublishSubject, and finishProgress ends a
 * run by emitting a FINISHED marker.
 */
package com.ibm.health.contract.components.progress

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Progress event bus
 */
class ProgressBus : ProgressDistributor {

    /**
     * Keeps no history, so late subscribers miss earlier updates.
     */
    private val progressSubject: PublishSubject<Progress> = PublishSubject.create()

    override fun updateProgress(progress: Progress) {
        progressSubject.onNext(progress)
    }

    override fun finishProgress() {
        // Emits Progress(0, 0, FINISHED). Dividing current by max here would divide by zero, so
        // the status marks the end.
        progressSubject.onNext(Progress(maxProgress = 0, status = ProgressStatus.FINISHED))
    }

    override fun progressObservable(): Observable<Progress> = progressSubject
}
