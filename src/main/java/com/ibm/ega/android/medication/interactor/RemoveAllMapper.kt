/*
 * Turns a removal result into a Single that, on subscription, clears the interactor's cache and
 * then re-emits the same Boolean. A clearCache error fails the Single instead. For example,
 * apply(false) still clears, then emits false.
 */
package com.ibm.ega.android.medication.interactor

import io.reactivex.Single
import io.reactivex.functions.Function

internal class RemoveAllMapper(
    internal val interactor: MedicationInteractor
) : Function<Boolean, Single<Boolean>> {

    override fun apply(isSuccess: Boolean) = Single.just(isSuccess)
        .flatMapCompletable(RemoveAllClearCache(this))
        .toSingleDefault(isSuccess)
}
