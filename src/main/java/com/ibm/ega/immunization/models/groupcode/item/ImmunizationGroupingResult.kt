/*
 * Common shape of a grouping outcome: recommended groups, further groups, and the errors met while
 * grouping.
 */
package com.ibm.ega.immunization.models.groupcode.item

import com.ibm.ega.android.common.EgaError

interface ImmunizationGroupingResult {
    val recommended: List<GroupedImmunizations>
    val further: List<GroupedImmunizations>
    val errors: List<EgaError>
}
