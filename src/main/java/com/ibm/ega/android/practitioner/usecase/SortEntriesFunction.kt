package com.ibm.ega.android.practitioner.usecase

import io.reactivex.functions.Function

/**
 * Function to sort the practitioner entries
 * into descending order for further use
 *
 */
internal object SortEntriesFunction :
    Function<List<GeneratePractitionersUseCase.PractitionerInfoSortDate>,
            List<GeneratePractitionersUseCase.PractitionerInfoSortDate>> {

    /**
     * Returns a new list, latest sortDateInternal first; entries with equal dates keep their input
     * order.
     */
    override fun apply(practitionerInfo: List<GeneratePractitionersUseCase.PractitionerInfoSortDate>) =
        practitionerInfo.sortedByDescending { it.sortDateInternal }

}
