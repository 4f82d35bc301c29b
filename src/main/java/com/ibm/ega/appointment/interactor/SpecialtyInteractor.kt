/*
 * Serves Specialty items by delegating each call straight to SpecialtyRepository, so caching and
 * refresh behaviour come from that repository alone. Each result is a list of Either values, so a
 * single entry can carry an EgaError without failing the whole list.
 */
package com.ibm.ega.appointment.interactor

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.Listable
import com.ibm.ega.appointment.data.repositories.specialty.SpecialtyRepository
import com.ibm.ega.appointment.models.item.Specialty
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SpecialtyInteractor @Inject constructor(private val repository: SpecialtyRepository) :
    Listable<Specialty, EgaError>, Exportable<EgaError, Specialty> {

    /**
     * Export returns the same stream as list, so exported data is exactly what the repository
     * lists.
     */
    override fun export(): Single<List<Either<EgaError, Specialty>>> = repository.list()

    override fun list(): Single<List<Either<EgaError, Specialty>>> = repository.list()

    /**
     * Unlike the Single calls, this Maybe can complete without emitting a value.
     */
    override fun listCacheOnly(): Maybe<List<Either<EgaError, Specialty>>> = repository.listCacheOnly()

    override fun refresh(): Single<List<Either<EgaError, Specialty>>> = repository.refresh()
}
