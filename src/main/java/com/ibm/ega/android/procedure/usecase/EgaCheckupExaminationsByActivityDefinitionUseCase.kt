/*
 * Contract for fetching the procedures tied to one activity definition, as a single list that
 * mixes errors (Left) and procedures (Right).
 */
package com.ibm.ega.android.procedure.usecase

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.procedure.models.item.Procedure
import io.reactivex.Single

interface EgaCheckupExaminationsByActivityDefinitionUseCase {

    fun list(activityDefinition: ActivityDefinition): Single<List<Either<EgaError, Procedure>>>

}
