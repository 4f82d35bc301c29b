/*
 * Carries one grouping outcome whose recommended and further lists hold ImmunizationStatusGroup
 * entries, alongside the collected errors.
 */
package com.ibm.ega.immunization.models.groupcode.item

import com.ibm.ega.android.common.EgaError

data class GroupedImmunizationStatus(
    override val recommended: List<ImmunizationStatusGroup>,
    override val further: List<ImmunizationStatusGroup>,
    override val errors: List<EgaError>
) : ImmunizationGroupingResult
