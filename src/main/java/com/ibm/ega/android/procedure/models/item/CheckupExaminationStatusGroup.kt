/*
 * Extends the group with a status and a due date, both nullable, so groups without them remain
 * valid. Data class equality compares all four fields.
 */
package com.ibm.ega.android.procedure.models.item

import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionStatus
import org.threeten.bp.LocalDate

data class CheckupExaminationStatusGroup(
    override val activityDefinition: ActivityDefinition,
    override val examinations: List<Procedure>,
    val status: ActivityDefinitionStatus?,
    val dueDate: LocalDate?
) : CheckupExaminationGroup
