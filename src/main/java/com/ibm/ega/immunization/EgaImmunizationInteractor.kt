/*
 * Declares the immunization interactor, keyed by String over Immunization items with EgaError
 * failures, plus a status computation.
 */
package com.ibm.ega.immunization

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationStatusItem
import com.ibm.ega.immunization.models.groupcode.item.VaccinationAdministration
import com.ibm.ega.immunization.models.immunization.Immunization

import io.reactivex.Single

import org.threeten.bp.LocalDate

interface EgaImmunizationInteractor :
    Interactor<String, Immunization, EgaError> {
    /**
     * Each list entry holds either an error or a status item, so one bad entry need not fail the
     * whole Single.
     */
    fun status(
        vaccinationAdministrations: List<VaccinationAdministration>, birthDate: LocalDate, gender: Gender
    ): Single<List<Either<EgaError, ImmunizationStatusItem>>>
}
