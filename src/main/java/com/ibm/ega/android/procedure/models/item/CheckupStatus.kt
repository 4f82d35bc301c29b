/*
 * Pairs an activity definition's status and code with a due date, which is nullable and so may be
 * absent.
 */
package com.ibm.ega.android.procedure.models.item

import com.ibm.ega.android.communication.models.items.ActivityDefinitionCode
import com.ibm.ega.android.communication.models.items.ActivityDefinitionStatus
import org.threeten.bp.LocalDate

data class CheckupStatus(
        val activityDefinitionStatus: ActivityDefinitionStatus,
        val activityDefinitionCode: ActivityDefinitionCode,
        val dueDate: LocalDate?
)
