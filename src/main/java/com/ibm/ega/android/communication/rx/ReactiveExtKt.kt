/*
 * Adds a Single operator that fails the stream when an item's server flag reports an error with a
 * cause.
 */
package com.ibm.ega.android.communication.rx

import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import io.reactivex.Single

fun <T : ServerFlagProvider> Single<T>.errorIfServerFlagIsError(): Single<T> =
    map {
        // If there is no error, or the error has no reason, the item passes through unchanged. The
        // exception thrown inside map reaches subscribers as onError.
        it.serverFlag.error()?.also { error ->
            error.reason?.let { throwable ->
                throw IllegalStateException("The ServerFlag is Error", throwable)
            }
        }
        it
    }
