/*
 * Builds the checkup overview by zipping three sources: activity definitions, procedures from
 * refresh() kept only when a category coding has the CHECKUP code in the checked system, and
 * errors from list(). Definitions carrying the recommended-checkup extension become groups, and
 * each group holds the procedures that reference that definition's non-null URL. Procedures left
 * over are grouped by their first definition reference as further examinations. The two public
 * overloads differ only in how the definitions are fetched.
 */
package com.ibm.ega.android.procedure.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.EgaFilteringList
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.common.types.sequenceLeft
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.android.procedure.EgaProcedureInteractor
import com.ibm.ega.android.procedure.models.item.CheckupExaminationGroupItem
import com.ibm.ega.android.procedure.models.item.GroupedCheckupExaminations
import com.ibm.ega.android.procedure.models.item.GroupedCheckupExaminationsItem
import com.ibm.ega.android.procedure.models.item.Procedure
import io.reactivex.Single
import io.reactivex.functions.Function3
import javax.inject.Inject

class CheckupExaminationGroupUseCase @Inject constructor(
    private val procedureInteractor: EgaProcedureInteractor,
    private val activityDefinitionInteractor: EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>
) : EgaCheckupExaminationGroupUseCase {

    /**
     * The filter, null included, goes straight to the definition source.
     */
    override fun list(filter: ActivityDefinitionFilter?): Single<GroupedCheckupExaminations> =
        listCheckups(activityDefinitionInteractor.list(filter))

    override fun list(): Single<GroupedCheckupExaminations> =
        listCheckups(activityDefinitionInteractor.list())

    private fun listCheckups(activityDefinitionSource: Single<List<ActivityDefinition>>): Single<GroupedCheckupExaminations> {
        // zip emits only once all three sources succeed, and fails if any one of them fails.
        val procedureExaminations = procedureInteractor.refresh()
            .map { it.sequence() }
            .map {
                it.filter {
                    it.category?.coding?.any {
                        // A null category or coding list yields null, which the == true check
                        // turns into a rejection.
                        it.system == "http://hl7.org/fhir/v2/0276" && it.code == "CHECKUP"
                    } == true
                }
            }
        // Errors come from list(), a separate call from the refresh() that supplies the
        // procedures.
        val errorExaminations = procedureInteractor.list().map { it.sequenceLeft() }

        return Single.zip(
            activityDefinitionSource,
            procedureExaminations,
            errorExaminations,
            Function3<List<ActivityDefinition>, List<Procedure>, List<EgaError>, GroupedCheckupExaminations> { activityDefinitions, procedures, errors ->
                // only activity definitions marked as recommended checkups
                val checkupExaminationGroups = activityDefinitions
                    .filter {
                        // A definition is excluded if extension is null, or if valueBoolean is
                        // null or false.
                        it.extension?.any {
                            it.url == "http://fhir.ega.de/StructureDefinition/activitydefinition-recommendedcheckup-en" &&
                                    it.valueBoolean == true
                        } == true
                    }

                val groups = checkupExaminationGroups.mapToCheckupExaminationGroups(procedures)
                // Flattened so that further examinations can skip any procedure already placed in
                // a recommended group. A procedure matching two recommended definitions appears in
                // both groups.
                val groupedExaminations = groups.flatMap { it.examinations }

                return@Function3 GroupedCheckupExaminationsItem(
                    recommendedExaminations = groups,
                    furtherExaminations = procedures.filter {
                        // Procedures without any definition are skipped, because first() throws
                        // on an empty list.
                        groupedExaminations.contains(it).not() && it.definition.isNotEmpty()
                    }.groupBy { it.definition.first() }.map { (definition, procedures) ->
                        CheckupExaminationGroupItem(definition, procedures)
                    },
                    errors = errors
                )
            }
        )
    }

    /**
     * Every recommended definition yields an item, even when nothing matches. A definition with a
     * null URL always gets an empty list, so references with null URLs never pair with it.
     */
    private fun List<ActivityDefinition>.mapToCheckupExaminationGroups(procedures: List<Procedure>): List<CheckupExaminationGroupItem> =
        map { definition ->
            CheckupExaminationGroupItem(definition, procedures.filter { it.definition.any { it.url == definition.url && definition.url != null } })
        }
}
