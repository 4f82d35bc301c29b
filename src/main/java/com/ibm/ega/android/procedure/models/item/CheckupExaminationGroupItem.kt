/*
 * Implements the group interface with only the definition and its procedures, and no status.
 */
package com.ibm.ega.android.procedure.models.item

import com.ibm.ega.android.communication.models.items.ActivityDefinition

data class CheckupExaminationGroupItem(
    override val activityDefinition: ActivityDefinition,
    override val examinations: List<Procedure>
) : CheckupExaminationGroup
