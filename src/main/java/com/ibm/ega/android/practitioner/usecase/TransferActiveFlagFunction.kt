/*
 * Carries the active flag of already stored practitioners over to newly generated entries that
 * share their identifiers. apply loads the stored practitioner and organization pairs through the
 * use case and wraps each as an entry. It then maps every new entry either to itself or to a copy
 * whose practitioner takes the stored flag. Entries without a match, or whose match yields no
 * practitioner, are returned unchanged, so list length and order are kept.
 */
package com.ibm.ega.android.practitioner.usecase

import arrow.core.Right
import com.ibm.ega.android.communication.models.items.Practitioner
import io.reactivex.functions.Function

/**
 * Function to transfer the active flag of already known practitioners
 * onto the matching newly generated practitioners
 */

internal class TransferActiveFlagFunction(private val useCase: GeneratePractitionersUseCase) :
    Function<List<GeneratePractitionersUseCase.PractitionerInfoSortDate>,
            io.reactivex.Single<List<GeneratePractitionersUseCase.PractitionerInfoSortDate>>> {
    override fun apply(newPractitioners: List<GeneratePractitionersUseCase.PractitionerInfoSortDate>) =
        useCase.getPractitionersWithOrganizationsUseCase.execute()
            .map {
                // The sort date is left null, since these wrappers only serve the identifier
                // comparison below.
                it.map { (practitioner, organization) ->
                    GeneratePractitionersUseCase.PractitionerInfoSortDate(
                        practitioner,
                        organization,
                        null
                    )
                }
            }
            .map { oldPractitioners ->
                newPractitioners.map { newPractitioner ->
                    val equal = oldPractitioners.firstOrNull { oldPractitioner ->
                        oldPractitioner.hasEqualIdentifiers(newPractitioner)
                    }
                    // With several matching stored entries, only the first one counts.
                    if (equal != null) {
                        val equalPractitioner: Practitioner? = useCase.extractPractitioner(equal)
                        if (equalPractitioner != null) {
                            newPractitioner.copy(useCase.extractPractitioner(newPractitioner)?.copy(active = equalPractitioner.active)?.let { Right(it) }
                                ?: newPractitioner.practitioner)
                        } else {
                            newPractitioner
                        }
                    } else {
                        newPractitioner
                    }
                }
            }
}
