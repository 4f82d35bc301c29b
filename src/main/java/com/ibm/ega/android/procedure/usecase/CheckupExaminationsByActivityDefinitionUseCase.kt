/*
 * Narrows the procedure list to one activity definition. Every error (Left) is kept. A procedure
 * (Right) is kept only when one of its definition references has the definition's URL, and that
 * URL must be non-null. With a null URL, only errors remain.
 */
package com.ibm.ega.android.procedure.usecase

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.types.getOrNull
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.procedure.EgaProcedureInteractor
import com.ibm.ega.android.procedure.models.item.Procedure
import io.reactivex.Single
import javax.inject.Inject

class CheckupExaminationsByActivityDefinitionUseCase @Inject constructor(
    private val procedureInteractor: EgaProcedureInteractor
) : EgaCheckupExaminationsByActivityDefinitionUseCase {

    override fun list(activityDefinition: ActivityDefinition): Single<List<Either<EgaError, Procedure>>> =
        procedureInteractor.list().map { it.filter { it.isLeft() || (it.isRight() && it.getOrNull()?.definition?.any { it.url == activityDefinition.url && activityDefinition.url != null } == true) } }
}
