/*
 * Finds the interactor stored under K's class, throwing UnsupportedOperationException if none, and
 * casts it unchecked to Interactor<I, K, E>.
 */
package com.ibm.ega.android.timeline.data.repositories

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import kotlin.reflect.KClass

internal inline fun <reified K : Any, I, E : EgaError> Map<KClass<*>, Interactor<in I, *, E>>.getInteractor(): Interactor<I, K, E> {
    val interactor = this[K::class]
        ?: throw UnsupportedOperationException("Interactor not available")
    return interactor as Interactor<I, K, E>
}
