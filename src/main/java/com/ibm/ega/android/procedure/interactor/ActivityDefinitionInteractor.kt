/*
 * Exposes activity definitions by forwarding listing, refreshing and cache-only reads to the
 * injected repository. Its export wraps each definition from the repository's full list as a
 * success, and turns a failed fetch into a single error entry instead of a failed stream.
 */
package com.ibm.ega.android.procedure.interactor

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.EgaFilteringList
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionRepository
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter

import io.reactivex.Maybe
import io.reactivex.Single

import javax.inject.Inject

class ActivityDefinitionInteractor @Inject constructor(private val repository: ActivityDefinitionRepository) :
  EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>,
  Exportable<EgaError, ActivityDefinition> {

  override fun export(): Single<List<Either<EgaError, ActivityDefinition>>> =
    repository.list().map { list ->
      list.map {
        // The cast widens each right value to the declared Either type so the mapped list matches
        // export's return type.
        Either.right(it) as Either<EgaError, ActivityDefinition>
      }
    }.onErrorResumeNext {
      // Any repository failure replaces the whole result with a one-element list holding a left
      // error, so callers never get a partial list.
      Single.just(
        listOf(
          Either.left(
            ErrorType.exception(it)
          )
        )
      )
    }

  override fun list(filter: ActivityDefinitionFilter?) = repository.list(filter)

  override fun refresh(filter: ActivityDefinitionFilter?): Single<List<ActivityDefinition>> =
    repository.refresh(filter)

  override fun listCacheOnly(filter: ActivityDefinitionFilter?) =
    repository.listCacheOnly(filter)
}
