/*
 * Emits each element of a list as an Observable, in list order; an empty list completes without
 * emitting.
 */
package com.ibm.ega.android.practitioner.usecase

import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.toObservable

/**
 * Transform List<T> to Observable<T>
 */
internal class ListToObservable<T : Any> : Function<List<T>, Observable<T>> {
    override fun apply(it: List<T>): Observable<T> = it.toObservable()
}
