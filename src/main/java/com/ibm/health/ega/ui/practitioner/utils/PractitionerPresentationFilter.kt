/*
 * Keeps one presentation for each pair of speciality and name, choosing the one with the latest
 * creationDate. The output follows groupBy's first-seen order: by speciality, then by name within
 * it.
 */
package com.ibm.health.ega.ui.practitioner.utils

import com.ibm.health.ega.ui.practitioner.list.PractitionerPresentation

class PractitionerPresentationFilter {

    fun filterDuplicates(practitionerPresentationList: List<PractitionerPresentation>): List<PractitionerPresentation> {

        val filterList: MutableList<PractitionerPresentation> = mutableListOf()

        practitionerPresentationList
            .groupBy { practitionerPresentation -> practitionerPresentation.speciality }
            .forEach { (_, presentations) ->
                presentations
                    .groupBy { practitionerPresentation -> practitionerPresentation.name }
                    .forEach { (_, values) ->
                        filterList.add(
                            if (values.size > 1) {
                                // Sorting ascending and then reversing puts the newest first, so
                                // dates 1, 3, 2 give 3. If the latest dates tie, the tied entry
                                // that appears last in the input wins.
                                values
                                    .sortedBy { it.creationDate }
                                    .reversed()[0]
                            } else {
                                values[0]
                            }
                        )
                    }
            }
        return filterList
    }
}
