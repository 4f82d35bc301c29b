/*
 * Pairs checkup-examination groups with statuses from the procedure interactor. Both `list`
 * overloads get grouped examinations from `CheckupExaminationGroupUseCase` and hand them to
 * `retrieveExaminationStatus`. That method resolves recommended and further groups through
 * `getStatus` and merges their errors with those the groups already carry. `getStatus` flattens
 * past, dated examinations of coded groups into `CheckupExamination` entries and asks the
 * interactor's `status` for them. It then maps each returned status back onto its group by coding
 * code.
 */
package com.ibm.ega.android.procedure.usecase

import androidx.annotation.VisibleForTesting
import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.common.types.sequenceLeft
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.android.communication.models.items.ActivityDefinitionStatus
import com.ibm.ega.android.procedure.EgaProcedureInteractor
import com.ibm.ega.android.procedure.models.item.CheckupExamination
import com.ibm.ega.android.procedure.models.item.CheckupExaminationGroup
import com.ibm.ega.android.procedure.models.item.CheckupExaminationStatusGroup
import com.ibm.ega.android.procedure.models.item.CheckupStatus
import com.ibm.ega.android.procedure.models.item.GroupedCheckupExaminations
import com.ibm.ega.android.procedure.models.item.GroupedCheckupStatusExaminations
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import javax.inject.Inject
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

class CheckupExaminationGroupStatusUseCase @Inject constructor(
    val procedureInteractor: EgaProcedureInteractor,
    val checkupExaminationGroupUseCase: CheckupExaminationGroupUseCase
) : EgaCheckupExaminationGroupStatusUseCase {

    /**
     * Retrieves the statues [ActivityDefinitionStatus] of checkup-examination groups [CheckupExaminationGroup].
     * @return Single of [GroupedCheckupStatusExaminations]
     */
    override fun list(filter: ActivityDefinitionFilter): Single<GroupedCheckupStatusExaminations> =
        retrieveExaminationStatus(
            examinations = checkupExaminationGroupUseCase.list(filter),
            birthDate = filter.birthday,
            gender = filter.gender
        )

    /**
     * Retrieves the statues [ActivityDefinitionStatus] of checkup-examination groups [CheckupExaminationGroup].
     * @param birthDate the birth date of the user on whom the activity applies.
     * @param gender the gender code of the user on whom the activity applies.
     * @return Single of [GroupedCheckupStatusExaminations]
     */
    override fun list(
        birthDate: LocalDate,
        gender: Gender
    ): Single<GroupedCheckupStatusExaminations> =
        retrieveExaminationStatus(
            examinations = checkupExaminationGroupUseCase.list(),
            birthDate = birthDate,
            gender = gender
        )

    /**
     * Waits for the grouped examinations, then zips both status lookups with the existing errors.
     * If either lookup fails, the zip fails. Merged errors keep this order: the groups' own
     * errors, then recommended errors, then further errors.
     */
    private fun retrieveExaminationStatus(
        examinations: Single<GroupedCheckupExaminations>,
        birthDate: LocalDate,
        gender: Gender
    ): Single<GroupedCheckupStatusExaminations> = examinations.flatMap {
        Single.zip(
            getStatus(it.recommendedExaminations, birthDate, gender),
            getStatus(it.furtherExaminations, birthDate, gender),
            Single.just(it.errors),
            Function3<CheckupExaminationStatusResult, CheckupExaminationStatusResult, List<EgaError>, GroupedCheckupStatusExaminations> { recommended, further, errors ->
                val groupedErrors = errors.toMutableList().apply {
                    // `toMutableList` copies the incoming errors, so appending here leaves
                    // `it.errors` unchanged.
                    addAll(recommended.errors)
                    addAll(further.errors)
                }
                GroupedCheckupStatusExaminations(
                    recommended.examinations,
                    further.examinations,
                    groupedErrors
                )
            }
        )
    }

    private fun getStatus(
        groups: List<CheckupExaminationGroup>,
        birthDate: LocalDate,
        gender: Gender
    ): Single<CheckupExaminationStatusResult> {
        // Short-circuits an empty group list to an empty result without calling the interactor.
        if (groups.isEmpty()) return Single.just(
            CheckupExaminationStatusResult(
                examinations = emptyList(), errors = emptyList()
            )
        )
        // `run` puts `procedureInteractor` in scope, so `status(...)` below is the interactor's
        // method. An empty examination list is filtered out, which completes the Maybe empty and
        // makes `toSingle` use its default.
        return procedureInteractor.run {
            Single.just(groups)
                .map { groupsToStatusExaminations(it) }
                .filter { it.isNotEmpty() }
                .flatMap {
                    // Zips the full original `groups`, not the filtered examinations, with the
                    // status results. Every group, including one without a code, therefore yields
                    // exactly one `CheckupExaminationStatusGroup`.
                    Single.zip(
                        Single.just(groups),
                        status(it, birthDate, gender),
                        BiFunction<List<CheckupExaminationGroup>, List<Either<EgaError, CheckupStatus>>, CheckupExaminationStatusResult> { groupList, statusListEitherError ->
                            val statusList = statusListEitherError.sequence()
                            // Statuses and errors are both taken from the same list of `Either`
                            // results, and the errors become this group's reported errors.
                            val error = statusListEitherError.sequenceLeft()
                            // A status belongs to a group when any coding code of the status
                            // equals any coding code of the group's activity definition, and the
                            // first such status wins. For example, a group coded [A, B] matches a
                            // status coded [B]. With no match, or a group without a code, status
                            // and `dueDate` stay null rather than `UNKNOWN`.
                            val examinations =
                                groupList.map { examination ->
                                    val status =
                                        statusList.firstOrNull { checkupStatus ->
                                            checkupStatus.activityDefinitionCode.coding.any { cs ->
                                                examination.activityDefinition.code?.coding?.any { it.code == cs.code } == true
                                            }
                                        }

                                    CheckupExaminationStatusGroup(
                                        activityDefinition = examination.activityDefinition,
                                        examinations = examination.examinations,
                                        status = status?.activityDefinitionStatus,
                                        dueDate = status?.dueDate
                                    )
                                }
                            CheckupExaminationStatusResult(
                                examinations = examinations,
                                errors = error
                            )
                        }).toMaybe()
                }
                .toSingle(
                    CheckupExaminationStatusResult(
                        examinations = groups.map {
                            // Fallback used when no coded group has an examination dated before
                            // now: every group gets `UNKNOWN` status, a null `dueDate` and no
                            // errors.
                            CheckupExaminationStatusGroup(
                                activityDefinition = it.activityDefinition,
                                examinations = it.examinations,
                                status = ActivityDefinitionStatus.UNKNOWN,
                                dueDate = null
                            )
                        },
                        errors = emptyList()
                    )
                )
        }
    }

    /**
     * Drops groups without an activity-definition code. Within each remaining group it keeps only
     * examinations dated before now, sorts them by date ascending, and concatenates the per-group
     * lists in group order. For example, a group coded X with past dates d2 and d1 plus a future
     * date, followed by an uncoded group, yields [(d1, X), (d2, X)]. The filters exclude null
     * dates and codes before the `error(...)` branches read them. The empty check is needed
     * because `reduce` throws on an empty list.
     */
    @VisibleForTesting
    internal fun groupsToStatusExaminations(groups: List<CheckupExaminationGroup>) =
        groups.asSequence()
            .filter { it.activityDefinition.code != null }
            .map { checkupExamination ->
                checkupExamination.examinations.asSequence()
                    .filter {
                        // A null date counts as not past, and a date equal to the current instant
                        // is excluded.
                        it.date?.isBefore(ZonedDateTime.now()) ?: false
                    }
                    .sortedBy { it.date }
                    .map { procedure ->
                        CheckupExamination(
                            procedureDate = procedure.date
                                ?: error("'procedure.date' has to be not null."),
                            activityDefinitionCode = checkupExamination.activityDefinition.code
                                ?: error("'activityDefinition.code' has to be not null.")
                        )
                    }
                    .toList()
            }
            .toList()
            .let { list ->
                if (list.isEmpty()) emptyList() else list.reduce { acc, examinations ->
                    acc.toMutableList().apply { addAll(examinations) }
                }
            }

    /**
     * Result wrapper for statuses of the checkup-examinations
     */
    private data class CheckupExaminationStatusResult(
        val examinations: List<CheckupExaminationStatusGroup>,
        val errors: List<EgaError>
    )
}
