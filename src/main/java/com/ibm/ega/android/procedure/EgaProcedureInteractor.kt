/*
 * Declares procedure access as the generic string-keyed procedure interactor plus two extra
 * queries, checkup status evaluation and lookup by encounter. Both return per-item Either results
 * inside a Single.
 */
package com.ibm.ega.android.procedure

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.procedure.models.item.CheckupExamination
import com.ibm.ega.android.procedure.models.item.CheckupStatus
import com.ibm.ega.android.procedure.models.item.Procedure
import io.reactivex.Single
import org.threeten.bp.LocalDate

interface EgaProcedureInteractor : Interactor<String, Procedure, EgaError> {

    fun status(examinations: List<CheckupExamination>, birthDate: LocalDate, gender: Gender): Single<List<Either<EgaError, CheckupStatus>>>
    fun getByEncounterId(encounterId: String): Single<List<Either<EgaError, Procedure>>>
}
