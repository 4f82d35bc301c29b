package com.ibm.ega.android.communication.http.rx

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.Exceptions
import io.reactivex.plugins.RxJavaPlugins

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Execute http request and maps result to Maybe.
 *
 * @param request
 *
 * Creates a new call to execute the request.
 * @return
 *
 * Observable with one or none elements.
 */
fun OkHttpClient.maybeRequest(request: Request): Maybe<Response> =
    rxRequest(request).singleElement()

/**
 * Execute http request and maps result to Completable.
 *
 * @param request
 *
 * Creates a new call to execute the request.
 * @return
 *
 * Completable based on ignored elements from created Observable.
 */
fun OkHttpClient.completableRequest(request: Request): Completable =
    rxRequest(request).ignoreElements()

/**
 * Execute http request and maps result to Single.
 *
 * @param request
 *
 * Creates a new call to execute the request.
 * @return
 *
 * Single or an error if the source Observable is empty.
 */
fun OkHttpClient.singleRequest(request: Request): Single<Response> =
    rxRequest(request).singleOrError()

/**
 * Execute http request and maps result to Flowable.
 * @param request
 *
 * Creates a new call to execute the request.
 * @return
 *
 * Flowable with one or none elements.
 */
fun OkHttpClient.flowableRequest(request: Request): Flowable<Response> =
    rxRequest(request).toFlowable(BackpressureStrategy.LATEST)

/**
 * Execute http request and maps result to Observable.
 * @param request
 *
 * Creates a new call to execute the request.
 * @return
 *
 * Observable with one or none elements.
 */
fun OkHttpClient.rxRequest(request: Request): Observable<Response> =
    Observable.just(request).map { this.newCall(it) }.flatMap { it.toObservable() }

/**
 * Calls [Call.execute] and maps result to Observable.
 * [Call.execute] is performed when the Observable is subscribed to.
 * @return
 *
 * Observable with one or none elements.
 */
fun Call.toObservable(): Observable<Response> =
    Observable.unsafeCreate { observer ->
        val call = clone()
        // clone gives each subscription its own call, since an OkHttp call can be executed only
        // once. Calling onSubscribe before execute lets disposal cancel the blocking request.
        observer.onSubscribe(CallDisposable(call))
        // Set once onComplete is reached, so an error thrown after termination goes to
        // RxJavaPlugins instead of becoming a second terminal event.
        var terminated = false
        try {
            val response = call.execute()

            // Results are dropped once the call is disposed, and a cancelled call emits no
            // terminal event.
            if (!call.isCanceled) {
                observer.onNext(response)
            }
            if (!call.isCanceled) {
                terminated = true
                observer.onComplete()
            }
        } catch (t: Throwable) {
            // Fatal errors are rethrown rather than delivered; if onError itself fails, both
            // throwables are reported together.
            Exceptions.throwIfFatal(t)
            if (terminated) {
                RxJavaPlugins.onError(t)
            } else if (!call.isCanceled) {
                try {
                    observer.onError(t)
                } catch (inner: Throwable) {
                    Exceptions.throwIfFatal(inner)
                    RxJavaPlugins.onError(CompositeException(t, inner))
                }
            }
        }
    }
