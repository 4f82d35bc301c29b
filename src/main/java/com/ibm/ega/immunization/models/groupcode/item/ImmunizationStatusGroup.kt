/*
 * Holds one immunization group together with its immunizations and optional activity definition,
 * plus a status and an optional due date.
 */
package com.ibm.ega.immunization.models.groupcode.item

import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ImmunizationStatus
import com.ibm.ega.immunization.models.immunization.Immunization
import org.threeten.bp.LocalDate

/**
 * The three overridden properties satisfy GroupedImmunizations.
 */
data class ImmunizationStatusGroup(
    override val group: ImmunizationGroup,
    override val immunizations: List<Immunization>,
    override val activityDefinition: ActivityDefinition?,
    val status: ImmunizationStatus,
    val dueDate: LocalDate?
) : GroupedImmunizations
