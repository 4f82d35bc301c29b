/*
 * Gives read access to vaccine codes by handing every call to VaccineCodeRepository. Items arrive
 * already as Either values, so errors for single codes come through unchanged.
 */
package com.ibm.ega.immunization.interactor

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.Listable
import com.ibm.ega.immunization.data.repositories.vaccinecodes.VaccineCodeRepository
import com.ibm.ega.immunization.models.vaccine.VaccineCodePlain

import io.reactivex.Maybe
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VaccineCodeInteractor @Inject constructor(private val repository: VaccineCodeRepository) :
    Listable<VaccineCodePlain, EgaError>, Exportable<EgaError, VaccineCodePlain> {
    /**
     * Export returns the same Single as list; no extra error wrapping is needed, since the items
     * are already Either values.
     */
    override fun export(): Single<List<Either<EgaError, VaccineCodePlain>>> {
        return repository.list()
    }

    override fun list(): Single<List<Either<EgaError, VaccineCodePlain>>> {
        return repository.list()
    }

    override fun listCacheOnly(): Maybe<List<Either<EgaError, VaccineCodePlain>>> {
        // Cache-only reads come back as a Maybe, which can complete with no list.
        return repository.listCacheOnly();
    }

    /**
     * Refresh goes to the repository's refresh path and, unlike the cache-only read, answers with
     * a Single.
     */
    override fun refresh(): Single<List<Either<EgaError, VaccineCodePlain>>> {
        return repository.refresh();
    }
}
