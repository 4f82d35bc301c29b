/*
 * Plain implementation of the grouping result; as an ordinary class it gets no generated equals,
 * hashCode or copy.
 */
package com.ibm.ega.immunization.models.groupcode.item

import com.ibm.ega.android.common.EgaError

class ImmunizationGroupingResultItem(
    override val recommended: List<GroupedImmunizations>,
    override val further: List<GroupedImmunizations>,
    override val errors: List<EgaError>
) : ImmunizationGroupingResult
