/*
 * Orders info items newest first by swapping the arguments to compareValues; because null counts
 * as smallest, items without a date sort last.
 */
package com.ibm.ega.android.practitioner.usecase

import kotlin.comparisons.compareValues

class SortDateDescendingComparator : Comparator<GeneratePractitionersUseCase.PractitionerInfoSortDate> {
    override fun compare(
        o1: GeneratePractitionersUseCase.PractitionerInfoSortDate,
        o2: GeneratePractitionersUseCase.PractitionerInfoSortDate
    ) = compareValues(o2.sortDateInternal, o1.sortDateInternal)
}
