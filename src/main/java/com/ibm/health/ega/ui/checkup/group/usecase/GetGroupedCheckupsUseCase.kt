/*
 * Builds the list of checkup presentations for one checkup group, identified by its title and
 * code. execute refreshes the user profiles and checks consent, then loads either status-aware
 * groups or plain groups. It picks the matching group, sorts its examinations newest first, and
 * resolves them in parallel into appointment-based and encounter-based presentations. While the
 * result is built it also fills the public consent, due-date, definition and status properties, so
 * they are meaningful only after the returned Single has succeeded.
 */
package com.ibm.health.ega.ui.checkup.group.usecase

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionStatus
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor
import com.ibm.ega.android.procedure.models.item.CheckupExaminationGroup
import com.ibm.ega.android.procedure.models.item.CheckupExaminationStatusGroup
import com.ibm.ega.android.procedure.models.item.GroupedCheckupExaminations
import com.ibm.ega.android.procedure.models.item.GroupedCheckupStatusExaminations
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupStatusUseCase
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupUseCase
import com.ibm.ega.android.procedure.usecase.appointment.EgaGetAppointmentsFromProceduresUseCase
import com.ibm.ega.android.procedure.usecase.encounter.EgaGetEncountersFromProceduresUseCase
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.health.ega.ui.checkup.group.presentation.CheckupGroupPresentationMapper
import com.ibm.health.ega.ui.checkup.group.presentation.CheckupPresentation
import com.ibm.health.ega.ui.immunization.UserProfileHelper
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import org.threeten.bp.LocalDate

/**
 * groupName and groupCode must both match for a group to be selected; neither is used for anything
 * else.
 */
class GetGroupedCheckupsUseCase(
    private val groupName: String,
    private val groupCode: String?,
    val checkupExaminationStatusGroupUseCase: EgaCheckupExaminationGroupStatusUseCase,
    private val userProfileInteractor: EgaUserProfileInteractor,
    val presentationMapper: CheckupGroupPresentationMapper,
    val consentInteractor: EgaProcedureConsentInteractor,
    val getAppointmentsFromProceduresUseCase: EgaGetAppointmentsFromProceduresUseCase,
    val getEncountersFromProceduresUseCase: EgaGetEncountersFromProceduresUseCase,
    val checkupExaminationGroupUseCase: EgaCheckupExaminationGroupUseCase
) {
    /**
     * Set to true only when consent is granted and a profile filter can be built; nothing resets
     * it to false, so it stays true for later executions of the same instance.
     */
    var isConsentGranted: Boolean = false
        private set

    /**
     * Like groupDefinition and groupStatus, this is assigned only when a status-aware result
     * contains a matching group; otherwise it keeps its previous value, initially null.
     */
    var dueDate: LocalDate? = null
        private set

    var groupDefinition: ActivityDefinition? = null
        private set

    var groupStatus: ActivityDefinitionStatus? = null
        private set

    /**
     * Either lookup failing fails the whole Single. The output lists all appointment-based
     * presentations before all encounter-based ones, and the date sort is applied to the lookups'
     * input, not to this combined output.
     */
    fun execute(): Single<List<CheckupPresentation>> {
        return userProfileInteractor
            .refresh()
            .map { it.sequence() }
            .flatMap { userProfiles ->
                consentInteractor
                    .getConsent().flatMap { consentStatus ->
                        if (consentStatus == ConsentStatus.GRANTED) {
                            // Only the first profile is used for the filter. If no filter can be
                            // built, an empty status result is emitted and consent is not flagged,
                            // so the final list is empty.
                            UserProfileHelper.createActivityDefinitionFilter(userProfiles.first())
                                ?.let { profileFilter ->
                                    isConsentGranted = true
                                    checkupExaminationStatusGroupUseCase.list(profileFilter)
                                } ?: Single.just(
                                GroupedCheckupStatusExaminations(
                                    emptyList(),
                                    emptyList(),
                                    emptyList()
                                )
                            )
                        } else {
                            // Without consent, plain groups are loaded, so
                            // mapToGroupedCheckupsFrom takes its non-status branch and the status
                            // properties are left untouched.
                            checkupExaminationGroupUseCase.list()
                        }
                    }

            }
            .map { groupedExaminationResult: GroupedCheckupExaminations? ->
                groupedExaminationResult.mapToGroupedCheckupsFrom()?.examinations ?: emptyList()
            }
            /* Sort list from newest to oldest */
            .map { checkups ->
                checkups.sortedByDescending { procedure -> procedure.date }
            }
            .flatMap { checkups ->
                Single.zip(
                    getAppointmentsFromProceduresUseCase.get(checkups),
                    getEncountersFromProceduresUseCase.getEncounterFromProcedure(checkups),
                    BiFunction { appointmentProcedureList, encounterProcedureList ->
                        listOf(
                            appointmentProcedureList.map { procedure ->
                                presentationMapper.toCheckupPresentation(procedure)
                            },
                            encounterProcedureList.map { procedure ->
                                presentationMapper.toCheckupPresentation(procedure)
                            }
                        ).flatten()
                    }
                )
            }
    }

    /**
     * The status type is tested first because the general branch would also match it; the else
     * branch handles only a null result, which becomes an empty list in execute.
     */
    private fun GroupedCheckupExaminations?.mapToGroupedCheckupsFrom(): CheckupExaminationGroup? =
        when (this) {
            is GroupedCheckupStatusExaminations ->
                this.getGroupedCheckupsFilteredBy(groupName, groupCode)?.also { group ->
                    (group as? CheckupExaminationStatusGroup)?.also { status ->
                        groupStatus = status.status
                        groupDefinition = status.activityDefinition
                        dueDate = status.dueDate
                    }
                }
            is GroupedCheckupExaminations ->
                this.getGroupedCheckupsFilteredBy(groupName, groupCode)
            else -> null
        }

    /**
     * Searches recommended groups before further ones and returns the first match, or null if none
     * matches.
     */
    private fun GroupedCheckupExaminations.getGroupedCheckupsFilteredBy(
        groupName: String?,
        groupCode: String?
    ) =
        (recommendedExaminations + furtherExaminations).find { group ->
            val title = group.activityDefinition.title == groupName
            // A null groupCode matches groups with no code, no coding or an empty coding list,
            // because each of these yields null here.
            val code = group.activityDefinition.code?.coding?.firstOrNull()?.code == groupCode
            title && code
        }

}
