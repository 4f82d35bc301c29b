/*
 * Contract for publishing progress updates and a finish signal, and for observing them as a
 * stream.
 */
package com.ibm.health.contract.components.progress

import io.reactivex.Observable

interface ProgressDistributor {

    fun updateProgress(progress: Progress)

    fun finishProgress()

    fun progressObservable(): Observable<Progress>
}
