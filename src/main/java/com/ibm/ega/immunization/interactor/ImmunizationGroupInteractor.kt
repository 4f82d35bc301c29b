/*
 * Gives read access to immunization groups by handing every call to ImmunizationGroupRepository.
 * Results already arrive as Either values, so per-item errors reach callers without any wrapping
 * here.
 */
package com.ibm.ega.immunization.interactor

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.Listable
import com.ibm.ega.immunization.data.repositories.groupcode.ImmunizationGroupRepository
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroup

import io.reactivex.Maybe
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ImmunizationGroupInteractor @Inject constructor(private val repository: ImmunizationGroupRepository) :
    Listable<ImmunizationGroup, EgaError>, Exportable<EgaError, ImmunizationGroup> {
    /**
     * Export returns exactly what list returns. Unlike ActivityDefinitionInteractor, no error
     * wrapping is added, since the repository's list already yields Either items.
     */
    override fun export(): Single<List<Either<EgaError, ImmunizationGroup>>> {
        return repository.list()
    }

    override fun list(): Single<List<Either<EgaError, ImmunizationGroup>>> {
        return repository.list()
    }

    /**
     * Cache-only reads come back as a Maybe, which can complete with no list, while refresh below
     * always answers with a Single.
     */
    override fun listCacheOnly(): Maybe<List<Either<EgaError, ImmunizationGroup>>> {
        return repository.listCacheOnly();
    }

    override fun refresh(): Single<List<Either<EgaError, ImmunizationGroup>>> {
        return repository.refresh();
    }
}
