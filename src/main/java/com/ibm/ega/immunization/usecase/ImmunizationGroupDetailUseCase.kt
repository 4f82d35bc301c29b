/*
 * Builds the detail of one immunization group by zipping four reactive lists: groups,
 * immunizations, activity definitions matching the filter and all activity definitions. Once all
 * four have emitted, the group is picked by name and its immunizations are chosen by vaccine
 * coding. Its stiko flag then records whether the filtered definitions covered it.
 */
package com.ibm.ega.immunization.usecase

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.EgaFilteringList
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.immunization.EgaImmunizationInteractor
import com.ibm.ega.immunization.models.groupcode.item.GroupedImmunizations
import com.ibm.ega.immunization.models.groupcode.item.GroupedImmunizationsItem
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroup
import com.ibm.ega.immunization.models.immunization.Immunization

import io.reactivex.Single
import io.reactivex.functions.Function4

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ImmunizationGroupDetailUseCase @Inject constructor(
    private val immunizationInteractor: EgaImmunizationInteractor,
    private val immunizationGroupInteractor: Listable<ImmunizationGroup, EgaError>,
    private val activityDefinitionInteractor: EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>
) : EgaImmunizationGroupDetailUseCase {

    /**
     * Each call subscribes to all four sources, and the zip emits only after every one has
     * emitted; an error from any of them, or the exception thrown below, fails the returned
     * Single.
     */
    override fun get(groupName: String, filter: ActivityDefinitionFilter?): Single<GroupedImmunizations> {
        return Single.zip(
            immunizationGroupInteractor.list(),
            immunizationInteractor.list(),
            activityDefinitionInteractor.list(filter),
            activityDefinitionInteractor.list(),
            Function4<List<Either<EgaError, ImmunizationGroup>>, List<Either<EgaError, Immunization>>, List<ActivityDefinition>, List<ActivityDefinition>, GroupedImmunizations> { groups, immunizations, activityDefinitions, allActivityDefinitions ->
                val group = groups.sequence().firstOrNull { it.groupName == groupName }
                // Keeps an immunization when any of its vaccine codings belongs to the group; with
                // no group found it keeps nothing, so the filtering below cannot fail on a null
                // group.
                val condition = { immunization: Immunization ->
                    group?.let {
                        immunization.vaccineCode.coding.any {
                            group.hasVaccineCoding(it)
                        }
                    } ?: false
                }
                val immunizationsForGroup = immunizations.sequence().filter(condition)
                val activityDefinition = group?.findActivityDefinition(activityDefinitions)
                // An exception thrown inside the zip function reaches subscribers as an error of
                // the Single rather than escaping to the caller.
                if (group == null) {
                    throw NoSuchElementException("No group found with name $groupName")
                }
                // If the filtered definitions contain the group's definition, that one is used and
                // stiko becomes true; otherwise the definition is looked up in the full list and
                // stiko becomes false.
                GroupedImmunizationsItem(
                    activityDefinition = activityDefinition
                        ?: group.findActivityDefinition(allActivityDefinitions),
                    group = group.copy(stiko = activityDefinition != null),
                    immunizations = immunizationsForGroup
                )
            }
        )
    }
}
