/*
 * Declares one cancel operation, reporting success or failure through a Completable.
 */
package com.ibm.ega.android.profile

import io.reactivex.Completable

interface EgaCancelAccountUseCase {
    fun cancel(): Completable
}
