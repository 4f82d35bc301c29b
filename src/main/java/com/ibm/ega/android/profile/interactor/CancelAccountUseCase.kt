/*
 * Exposes account cancellation as an injectable singleton use case. It returns the repository's
 * Completable unchanged, so completion and errors come straight from the repository.
 */
package com.ibm.ega.android.profile.interactor

import com.ibm.ega.android.profile.EgaCancelAccountUseCase
import com.ibm.ega.android.profile.data.repositories.cancellation.CancellationRepository

import io.reactivex.Completable

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CancelAccountUseCase @Inject constructor(private val repository: CancellationRepository) : EgaCancelAccountUseCase {

    override fun cancel(): Completable = repository.cancel()
}
