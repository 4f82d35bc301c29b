/*
 * Runs Rx Single, Observable, Maybe and Completable work on the provider's io scheduler and
 * delivers the results on its main scheduler.
 */
package com.ibm.health.ega.ui.common.util

import com.ibm.ega.android.common.rx.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * subscribeOn chooses where the upstream subscription work runs. observeOn switches only the
 * downstream callbacks, so subscribers receive results on main.
 */
fun <T> Single<T>.applySchedulers(
    scheduler: SchedulerProvider
): Single<T> =
    subscribeOn(scheduler.io)
        .observeOn(scheduler.main)

fun <T> Observable<T>.applySchedulers(
    scheduler: SchedulerProvider
): Observable<T> =
    subscribeOn(scheduler.io)
        .observeOn(scheduler.main)

fun <T> Maybe<T>.applySchedulers(
    scheduler: SchedulerProvider
): Maybe<T> =
    subscribeOn(scheduler.io)
        .observeOn(scheduler.main)

fun Completable.applySchedulers(
    scheduler: SchedulerProvider
): Completable =
    subscribeOn(scheduler.io)
        .observeOn(scheduler.main)

/**
 * These plain-function forms take the stream as an argument and delegate to the matching
 * extension. JvmName gives each one its own name on the JVM.
 */
@JvmName("applySchedulersOfSingle") fun <T> applySchedulers(single: Single<T>, scheduler: SchedulerProvider) = single.applySchedulers(scheduler)

@JvmName("applySchedulersOfObservable") fun <T> applySchedulers(observable: Observable<T>, scheduler: SchedulerProvider) = observable.applySchedulers(scheduler)

@JvmName("applySchedulersOfMaybe") fun <T> applySchedulers(maybe: Maybe<T>, scheduler: SchedulerProvider) = maybe.applySchedulers(scheduler)

@JvmName("applySchedulersOfCompletable") fun applySchedulers(completable: Completable, scheduler: SchedulerProvider) = completable.applySchedulers(scheduler)
