/*
 * Holds a list of vaccine codes as a store entity, which is empty when no list is given.
 */
package com.ibm.health.ega.ui.immunization.entryflow.vaccine

import com.ibm.ega.immunization.models.immunization.ImmunizationVaccineCode
import com.ibm.health.ega.ui.common.persistence.StoreEntity

data class ImmunizationVaccineCodeEntity(
    val vaccineCodes: List<ImmunizationVaccineCode> = emptyList()
) : StoreEntity
