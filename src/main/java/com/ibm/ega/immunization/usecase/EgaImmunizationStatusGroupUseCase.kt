/*
 * Contract for producing grouped immunization status, either from a birth date and gender or from
 * an activity definition filter; each overload emits one reactive result.
 */
package com.ibm.ega.immunization.usecase

import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.immunization.models.groupcode.item.GroupedImmunizationStatus

import io.reactivex.Single

import org.threeten.bp.LocalDate

interface EgaImmunizationStatusGroupUseCase {

    fun list(birthDate: LocalDate, gender: Gender): Single<GroupedImmunizationStatus>

    fun list(filter: ActivityDefinitionFilter): Single<GroupedImmunizationStatus>
}
