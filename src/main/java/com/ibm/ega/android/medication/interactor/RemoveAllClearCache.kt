/*
 * Ignores its Boolean input and returns clearCache() from the mapper's MedicationInteractor, so
 * the cache is cleared for either value.
 */
package com.ibm.ega.android.medication.interactor

import io.reactivex.CompletableSource
import io.reactivex.functions.Function

internal class RemoveAllClearCache(
    private val mapper: RemoveAllMapper
) : Function<Boolean, CompletableSource> {
    override fun apply(it: Boolean) =
        mapper.interactor.clearCache()
}
