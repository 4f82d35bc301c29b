/*
 * Plain holder implementing GroupedImmunizations; being a data class, its equality, hashCode and
 * copy come from all three properties.
 */
package com.ibm.ega.immunization.models.groupcode.item

import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.immunization.models.immunization.Immunization

data class GroupedImmunizationsItem(
    override val activityDefinition: ActivityDefinition?,
    override val group: ImmunizationGroup,
    override val immunizations: List<Immunization>
) : GroupedImmunizations
