/*
 * Gives read access to reason codes by handing every call to ReasonCodeRepository. Items arrive
 * already as Either values, so errors for single codes come through unchanged.
 */
package com.ibm.ega.immunization.interactor

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.Listable
import com.ibm.ega.immunization.data.repositories.reasoncode.ReasonCodeRepository
import com.ibm.ega.immunization.models.reasoncode.ReasonCodePlain

import io.reactivex.Maybe
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReasonCodeInteractor @Inject constructor(private val repository: ReasonCodeRepository) :
    Listable<ReasonCodePlain, EgaError>, Exportable<EgaError, ReasonCodePlain> {
    /**
     * Export returns the same Single as list; no extra error wrapping is needed, since the items
     * are already Either values.
     */
    override fun export(): Single<List<Either<EgaError, ReasonCodePlain>>> {
        return repository.list()
    }

    override fun list(): Single<List<Either<EgaError, ReasonCodePlain>>> {
        return repository.list()
    }

    override fun listCacheOnly(): Maybe<List<Either<EgaError, ReasonCodePlain>>> {
        // Cache-only reads come back as a Maybe, which can complete with no list; list and refresh
        // answer with a Single.
        return repository.listCacheOnly();
    }

    override fun refresh(): Single<List<Either<EgaError, ReasonCodePlain>>> {
        return repository.refresh();
    }
}
