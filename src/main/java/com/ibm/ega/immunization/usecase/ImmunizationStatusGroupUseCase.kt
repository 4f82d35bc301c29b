/*
 * Gives each recommended or further immunization group a status and a due date, based on the
 * user's recorded immunizations. Both public list overloads get an ImmunizationGroupingResult from
 * the group use case and pass it to retrieveStatus. retrieveStatus runs getStatus on the
 * recommended and further lists and zips the two results with the grouping errors. getStatus loads
 * the immunizations, turns the past-dated ones into date-sorted administrations, asks the
 * interactor for status items, and matches each group to an item by shared coding. Left status
 * results are gathered as errors beside the matched groups.
 */
package com.ibm.ega.immunization.usecase

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.common.types.sequenceLeft
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.android.communication.models.items.ImmunizationStatus
import com.ibm.ega.immunization.EgaImmunizationInteractor
import com.ibm.ega.immunization.models.groupcode.item.GroupedImmunizationStatus
import com.ibm.ega.immunization.models.groupcode.item.GroupedImmunizations
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroupingResult
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationStatusGroup
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationStatusItem
import com.ibm.ega.immunization.models.groupcode.item.VaccinationAdministration
import com.ibm.ega.immunization.models.immunization.Immunization
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import javax.inject.Inject
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

class ImmunizationStatusGroupUseCase @Inject constructor(
    private val immunizationInteractor: EgaImmunizationInteractor,
    private val immunizationGroupUseCase: EgaImmunizationGroupUseCase
) : EgaImmunizationStatusGroupUseCase {
    /**
     * The filter goes to grouping, and its birthday and gender drive the status lookup.
     */
    override fun list(filter: ActivityDefinitionFilter): Single<GroupedImmunizationStatus> =
        immunizationGroupUseCase.list(filter)
            .retrieveStatus(filter.birthday, filter.gender)

    /**
     * Grouping here runs without a filter; only the given birth date and gender shape the status
     * lookup.
     */
    override fun list(birthDate: LocalDate, gender: Gender): Single<GroupedImmunizationStatus> =
        immunizationGroupUseCase.list()
            .retrieveStatus(birthDate, gender)

    private fun Single<ImmunizationGroupingResult>.retrieveStatus(
        birthDate: LocalDate,
        gender: Gender
    ): Single<GroupedImmunizationStatus> =
        this.flatMap { groupedImmunizations ->
            Single.zip(
                groupedImmunizations.recommended.getStatus(birthDate, gender),
                groupedImmunizations.further.getStatus(birthDate, gender),
                Single.just(groupedImmunizations.errors),
                Function3<ImmunizationStatusResult,
                        ImmunizationStatusResult,
                        List<EgaError>,
                        GroupedImmunizationStatus> { recommendedResult, furtherResult, errorList ->
                    val errors = errorList.toMutableList()
                    // The error list keeps grouping errors first, then recommended errors, then
                    // further errors.
                    errors.addAll(recommendedResult.errors)
                    errors.addAll(furtherResult.errors)
                    GroupedImmunizationStatus(
                        recommended = recommendedResult.examinations,
                        further = furtherResult.examinations,
                        errors = errors
                    )
                }
            )
        }

    private fun List<GroupedImmunizations>.getStatus(
        birthDate: LocalDate,
        gender: Gender
    ): Single<ImmunizationStatusResult> {
        // An empty group list returns at once, so it makes no immunization fetch or status call,
        // and yields no groups and no errors.
        if (this.isEmpty()) {
            return Single.just(
                ImmunizationStatusResult(
                    emptyList(),
                    emptyList()
                )
            )
        }

        // Each non-empty list loads the immunizations and asks for status separately, so when both
        // lists have groups the interactor is called twice.
        return immunizationInteractor.list()
            .map { immunizationsToVaccineAdministrations(it.sequence()) }
            .flatMap { filteredImmunizations ->
                Single.zip(
                    Single.just(this),
                    immunizationInteractor.status(filteredImmunizations, birthDate, gender),
                    BiFunction<List<GroupedImmunizations>,
                            List<Either<EgaError, ImmunizationStatusItem>>,
                            ImmunizationStatusResult> { groupedImmunizations, immunizationStatusResultList ->
                        val immunizationStatusList = immunizationStatusResultList.sequence()
                        // The status results are split: the successful items feed the matching
                        // below, and the failures become this list's errors.
                        val errors = immunizationStatusResultList.sequenceLeft()

                        val groupedImmunizationStatusItems =
                            groupedImmunizations
                                .map { groupedVaccineItem ->
                                    val findResult = immunizationStatusList.findImmunizationStatusItem(
                                        groupedVaccineItem
                                    )

                                    // Each input group yields exactly one output group, so a group
                                    // with no matching status item is still kept, with UNKNOWN
                                    // status and a null due date.
                                    ImmunizationStatusGroup(
                                        group = groupedVaccineItem.group,
                                        immunizations = groupedVaccineItem.immunizations,
                                        activityDefinition = groupedVaccineItem.activityDefinition,
                                        status = findResult?.immunizationStatus
                                            ?: ImmunizationStatus.UNKNOWN,
                                        dueDate = findResult?.dueDate
                                    )
                                }

                        ImmunizationStatusResult(
                            groupedImmunizationStatusItems,
                            errors
                        )
                    }
                )
            }
    }

    /**
     * Holds one list's groups with their resolved status, together with the errors from that
     * list's status lookup.
     */
    private data class ImmunizationStatusResult(
        val examinations: List<ImmunizationStatusGroup>,
        val errors: List<EgaError>
    )

    private fun List<ImmunizationStatusItem>.findImmunizationStatusItem(
        immunizationGroup: GroupedImmunizations
    ): ImmunizationStatusItem? = find {
        /**
         * An item matches when any of its vaccine codings equals any coding of any group code in
         * both code and system. For example, system S code 1 matches S/1 but not T/1. find returns
         * the first match in list order, or null when nothing matches.
         */
        it.vaccineCode.coding.any { coding ->
            immunizationGroup.group.codes.any { groupCodes ->
                groupCodes.coding.any { groupCodeCoding ->
                    groupCodeCoding.code == coding.code && groupCodeCoding.system == coding.system
                }
            }
        }
    }

    /**
     * Only immunizations dated today or earlier are kept: for today D, the date D passes because
     * it is before D+1, while D+1 is dropped. A null date fails the filter through ?: false. They
     * are sorted by ascending date.
     */
    private fun immunizationsToVaccineAdministrations(immunizations: List<Immunization>): List<VaccinationAdministration> =
        immunizations
            .asSequence()
            .filter { it.date?.isBefore(LocalDate.now().plusDays(1)) ?: false }
            .sortedBy { it.date }
            .map {
                // Each date becomes the start of that day in the system default time zone. The
                // filter already removed null dates, so the exception branch is not reached.
                VaccinationAdministration(
                    it.date?.atStartOfDay(ZoneId.systemDefault())
                        ?: throw IllegalStateException("'immunization.date' has to be not null."),
                    it.vaccineCode
                )
            }.toList()

}
