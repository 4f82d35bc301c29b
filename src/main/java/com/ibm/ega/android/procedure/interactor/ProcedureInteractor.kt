/*
 * Provides procedure access by inheriting the standard list behaviour from StandardInteractor and
 * delegating encounter lookups and checkup status calculation to the procedure repository. Results
 * arrive as lists of Either values, so each entry can separately be a procedure or an error.
 */
package com.ibm.ega.android.procedure.interactor

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.procedure.EgaProcedureInteractor
import com.ibm.ega.android.procedure.data.repositories.procedure.ProcedureRepository
import com.ibm.ega.android.procedure.models.item.CheckupExamination
import com.ibm.ega.android.procedure.models.item.CheckupStatus
import com.ibm.ega.android.procedure.models.item.Procedure

import io.reactivex.Single

import javax.inject.Inject

import org.threeten.bp.LocalDate

/**
 * Procedure::localIdentifier is handed to the base class as the String-typed identifier function
 * for procedures.
 */
class ProcedureInteractor @Inject constructor(private val repository: ProcedureRepository) :
  StandardInteractor<String, Procedure, EgaError>(repository, Procedure::localIdentifier),
  EgaProcedureInteractor {

  override fun getByEncounterId(encounterId: String): Single<List<Either<EgaError, Procedure>>> =
    repository.getByEncounterId(encounterId)

  /**
   * Status calculation from examinations, birth date and gender happens entirely in the
   * repository, and this method adds no validation or mapping.
   */
  override fun status(
    examinations: List<CheckupExamination>,
    birthDate: LocalDate,
    gender: Gender
  ): Single<List<Either<EgaError, CheckupStatus>>> =
    repository.status(examinations, birthDate, gender)
}
