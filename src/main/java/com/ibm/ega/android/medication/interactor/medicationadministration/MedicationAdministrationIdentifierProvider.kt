/*
 * Gives MedicationAdministrationInteractor its identifier function. As a plain function type, an
 * instance can be passed wherever a lambda returning localIdentifier would be.
 */
package com.ibm.ega.android.medication.interactor.medicationadministration

import com.ibm.ega.android.medication.models.medication.item.MedicationAdministration

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MedicationAdministrationIdentifierProvider @Inject constructor() : (MedicationAdministration) -> String {

    override fun invoke(medicationAdministration: MedicationAdministration) = medicationAdministration.localIdentifier
}
