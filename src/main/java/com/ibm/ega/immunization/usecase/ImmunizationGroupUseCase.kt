/*
 * Groups immunizations by immunization group and sorts the groups into recommended and further
 * lists. The unfiltered list reloads groups and immunizations, matches immunizations to groups by
 * vaccine coding and splits the groups by the stiko flag each already carries. The filtered list
 * reuses that result and resets the flag from whether a group's CVX codes are target diseases of
 * the filtered activity definitions.
 */
package com.ibm.ega.immunization.usecase

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.EgaFilteringList
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.common.types.sequenceLeft
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.immunization.EgaImmunizationInteractor
import com.ibm.ega.immunization.models.groupcode.item.GroupedImmunizations
import com.ibm.ega.immunization.models.groupcode.item.GroupedImmunizationsItem
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroup
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroupCode
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroupingResult
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroupingResultItem
import com.ibm.ega.immunization.models.immunization.Immunization

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ImmunizationGroupUseCase @Inject constructor(
    private val immunizationInteractor: EgaImmunizationInteractor,
    private val immunizationGroupInteractor: Listable<ImmunizationGroup, EgaError>,
    private val activityDefinitionInteractor: EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>
) : EgaImmunizationGroupUseCase {

    /**
     * Uses refresh() rather than list() for groups and immunizations, so every call reloads them,
     * while activity definitions come from list(); an immunization whose codings match several
     * groups appears in each of them.
     */
    override fun list(): Single<ImmunizationGroupingResult> = Single.zip(
        immunizationGroupInteractor.refresh(),
        immunizationInteractor.refresh(),
        activityDefinitionInteractor.list(),
        Function3<List<Either<EgaError, ImmunizationGroup>>, List<Either<EgaError, Immunization>>, List<ActivityDefinition>, ImmunizationGroupingResult> { groups, immunizations, activityDefinitions ->
            val groupedImmunizations = groups.sequence().map { group ->
                val immunizationsForGroup = immunizations.sequence().filter { immunization ->
                    immunization.vaccineCode.coding.any {
                        group.hasVaccineCoding(it)
                    }
                }
                GroupedImmunizationsItem(
                    group.findActivityDefinition(activityDefinitions),
                    group,
                    immunizationsForGroup
                )
            }
            // Failed entries from both groups and immunizations are gathered into one error list
            // instead of failing the Single, so the result can carry partial data alongside
            // errors.
            val errors = groups.sequenceLeft().toMutableList().apply {
                addAll(immunizations.sequenceLeft())
            }
            // Each list keeps the groups in their original order.
            val recommendedGroupedImmunizations =
                groupedImmunizations.filter { it.group.stiko }
            val furtherGroupedImmunizations =
                groupedImmunizations.filter { !it.group.stiko }
            ImmunizationGroupingResultItem(
                recommendedGroupedImmunizations,
                furtherGroupedImmunizations,
                errors
            )
        })

    /**
     * Runs the unfiltered list() again, so its refreshes happen here too, and discards the stiko
     * split it produced: both lists are merged and split again against the filtered definitions.
     */
    override fun list(filter: ActivityDefinitionFilter): Single<ImmunizationGroupingResult> = Single.zip(
        list(),
        activityDefinitionInteractor.list(filter),
        BiFunction<ImmunizationGroupingResult, List<ActivityDefinition>, ImmunizationGroupingResult> { groupingResult, activityDefinitions ->
            val allGroupedImmunizations = groupingResult.recommended.toMutableList().apply {
                addAll(groupingResult.further)
            }
            // Resolves to the overload below that takes a list of activity definitions, not the
            // standard predicate filter.
            val filteredGroupedImmunizations = allGroupedImmunizations.filter(activityDefinitions)
            val finalRecommended = filteredGroupedImmunizations
                .setStiko(true)
            // Everything not kept by the filter goes to further, so a group lands in one list or
            // the other.
            val finalFurther = allGroupedImmunizations
                .filter { it !in filteredGroupedImmunizations }
                .setStiko(false)
            // Errors are passed on from the unfiltered result; a failure of the filtered
            // definition list fails the whole Single instead.
            val errors = groupingResult.errors
            ImmunizationGroupingResultItem(finalRecommended, finalFurther, errors)
        }
    )

    /**
     * Rebuilds each item with a copied group whose stiko flag is overwritten regardless of its
     * previous value, keeping the definition and immunizations.
     */
    private fun List<GroupedImmunizations>.setStiko(stiko: Boolean): List<GroupedImmunizations> {
        return this.map {
            GroupedImmunizationsItem(it.activityDefinition, it.group.copy(stiko = stiko), it.immunizations)
        }
    }

    /**
     * Keeps an item when its group has at least one code matching the given definitions; an empty
     * definition list keeps nothing.
     */
    internal fun List<GroupedImmunizations>.filter(using: List<ActivityDefinition>): List<GroupedImmunizations> =
        this.filter { it.group.findImmunizationGroupCode(using) != null }

    // A code matches when one of its CVX codings is the target disease of one of the activity definitions.
    internal fun ImmunizationGroup.findImmunizationGroupCode(
        using: List<ActivityDefinition>
    ): ImmunizationGroupCode? {
        // Returns the first matching code in the group's order, or null when none match.
        return codes.firstOrNull { code ->
            code.coding.any {
                // The coding's system and code are captured here because the nested lambdas below
                // rebind it to the activity definition, then the extension, then its valueCoding.
                val (system, code) = it.system to it.code
                it.system == "http://hl7.org/fhir/sid/cvx" && using.any {
                    it.extension?.any {
                        // Example: a CVX coding with code A matches a definition carrying a
                        // target-disease extension whose valueCoding is CVX with code A; a missing
                        // extension list, a missing valueCoding or a null code counts as no match.
                        it.url == Extension.Urls.EGA_TARGET_DISEASE.value &&
                                it.valueCoding?.let {
                                    it.system == system && it.code == code && it.code != null
                                } ?: false
                    } ?: false
                }
            }
        }
    }
}
