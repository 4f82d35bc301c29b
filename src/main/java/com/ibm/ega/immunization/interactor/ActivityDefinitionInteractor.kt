/*
 * Serves activity definitions by passing list, cache-only and refresh calls, each with an optional
 * filter, straight to ActivityDefinitionRepository. Only export adds logic. It turns the
 * repository's unfiltered list into Either values, so a failed load becomes a list holding the
 * error rather than an error signal.
 */
package com.ibm.ega.immunization.interactor

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.EgaFilteringList
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionRepository
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter

import io.reactivex.Maybe
import io.reactivex.Single

import javax.inject.Inject

class ActivityDefinitionInteractor @Inject constructor(private val repository: ActivityDefinitionRepository) :
    EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>, Exportable<EgaError, ActivityDefinition> {

    override fun export(): Single<List<Either<EgaError, ActivityDefinition>>> {
        // Each definition is wrapped as a right value, so three definitions give three rights. The
        // explicit type argument makes the mapped Single hold Either values, so it matches the
        // error branch below.
        return repository.list().map<List<Either<EgaError, ActivityDefinition>>> { it.map { Either.right(it) } }
            .onErrorResumeNext {
                Single.just(
                        listOf(
                                Either.left(
                                        ErrorType.exception(
                                                it
                                        )
                                )
                        )
                )
            }
    }

    override fun list(filter: ActivityDefinitionFilter?): Single<List<ActivityDefinition>> {
        return repository.list(filter)
    }

    /**
     * Returns the repository's Maybe, which may complete without emitting a list.
     */
    override fun listCacheOnly(filter: ActivityDefinitionFilter?): Maybe<List<ActivityDefinition>> {
        return repository.listCacheOnly(filter);
    }

    /**
     * Passes the same optional filter on to the repository's refresh.
     */
    override fun refresh(filter: ActivityDefinitionFilter?): Single<List<ActivityDefinition>> {
        return repository.refresh(filter);
    }
}
