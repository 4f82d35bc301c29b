/*
 * Gives immunization records the shared StandardInteractor behaviour, set up with
 * ImmunizationRepository and keyed by each record's localIdentifier. The one added operation,
 * status, passes vaccination administrations, birth date and gender to the repository. It returns
 * the repository's per-item Either results.
 */
package com.ibm.ega.immunization.interactor

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.immunization.EgaImmunizationInteractor
import com.ibm.ega.immunization.data.repositories.immunization.ImmunizationRepository
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationStatusItem
import com.ibm.ega.immunization.models.groupcode.item.VaccinationAdministration
import com.ibm.ega.immunization.models.immunization.Immunization

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

import org.threeten.bp.LocalDate

/**
 * The same repository is handed to the base class and also kept as a typed property. This lets
 * status reach the ImmunizationRepository-specific status call.
 */
@Singleton
class ImmunizationInteractor @Inject constructor(private val repository: ImmunizationRepository) :
    StandardInteractor<String, Immunization, EgaError>(
        repository,
        Immunization::localIdentifier
    ), EgaImmunizationInteractor {
    override fun status(
        vaccinationAdministrations: List<VaccinationAdministration>,
        birthDate: LocalDate,
        gender: Gender
    ): Single<List<Either<EgaError, ImmunizationStatusItem>>> {
        // No work is done here. The birth date and gender are passed on as given, with no check
        // against the administration list.
        return repository.status(vaccinationAdministrations, birthDate, gender)
    }

}
