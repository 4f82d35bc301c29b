/*
 * Wires the medication administration repository and its identifier provider into the generic
 * StandardInteractor, which supplies all behaviour.
 */
package com.ibm.ega.android.medication.interactor.medicationadministration

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.medication.data.repositories.medicationadministration.MedicationAdministrationRepository
import com.ibm.ega.android.medication.models.medication.item.MedicationAdministration

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The String type argument matches what MedicationAdministrationIdentifierProvider returns, and
 * EgaError fixes the error type reported by the base class.
 */
@Singleton
class MedicationAdministrationInteractor @Inject constructor(
    repository: MedicationAdministrationRepository,
    identifierProvider: MedicationAdministrationIdentifierProvider
) : StandardInteractor<String, MedicationAdministration, EgaError>(repository, identifierProvider)
