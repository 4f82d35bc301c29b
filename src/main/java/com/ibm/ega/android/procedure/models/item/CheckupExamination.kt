/*
 * Records a checkup examination as a zoned procedure date plus its activity definition code.
 */
package com.ibm.ega.android.procedure.models.item

import com.ibm.ega.android.communication.models.items.ActivityDefinitionCode
import org.threeten.bp.ZonedDateTime

data class CheckupExamination(
    val procedureDate: ZonedDateTime,
    val activityDefinitionCode: ActivityDefinitionCode
)
