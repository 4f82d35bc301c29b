/*
 * Describes a set of procedures collected under a single activity definition.
 */
package com.ibm.ega.android.procedure.models.item

import com.ibm.ega.android.communication.models.items.ActivityDefinition

interface CheckupExaminationGroup {
    val activityDefinition: ActivityDefinition
    val examinations: List<Procedure>
}
