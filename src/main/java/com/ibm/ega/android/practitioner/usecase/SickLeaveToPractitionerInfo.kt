/*
 * Builds practitioner info from a sick-leave condition whose practitioner and organization are
 * contained resources. Each is converted to a standalone resource by a converter created on every
 * call and wrapped as Right, or left null when absent. The date is meta.sortDate, falling back to
 * creationDate.
 */
package com.ibm.ega.android.practitioner.usecase

import arrow.core.right
import com.ibm.ega.android.communication.converter.ContainedToResourceOrganizationConverter
import com.ibm.ega.android.communication.converter.ContainedToResourcePractitionerConverter
import com.ibm.ega.android.communication.models.items.condition.ConditionSickLeave
import io.reactivex.functions.Function

/**
 * Mapper to convert [ConditionSickLeave] to [GeneratePractitionersUseCase.PractitionerInfoSortDate].
 */
object SickLeaveToPractitionerInfo :
    Function<ConditionSickLeave, GeneratePractitionersUseCase.PractitionerInfoSortDate> {
    override fun apply(conditionSickLeave: ConditionSickLeave): GeneratePractitionersUseCase.PractitionerInfoSortDate =
        GeneratePractitionersUseCase.PractitionerInfoSortDate(
            conditionSickLeave.practitioner?.let { ContainedToResourcePractitionerConverter().to(it) }
                ?.right(),
            conditionSickLeave.organization?.let { ContainedToResourceOrganizationConverter().to(it) }
                ?.right(),
            conditionSickLeave.meta?.run { sortDate ?: creationDate }
        )
}
