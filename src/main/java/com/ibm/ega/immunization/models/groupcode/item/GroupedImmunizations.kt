/*
 * Contract for one group's immunizations, paired with the group definition and an activity
 * definition that may be absent.
 */
package com.ibm.ega.immunization.models.groupcode.item

import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.immunization.models.immunization.Immunization

interface GroupedImmunizations {
    val activityDefinition: ActivityDefinition?
    val group: ImmunizationGroup
    val immunizations: List<Immunization>
}
