/*
 * Contract that CheckupExaminationGroupUseCase implements: grouped checkup examinations, either
 * for a filter that may be null or with no filter at all.
 */
package com.ibm.ega.android.procedure.usecase

import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.android.procedure.models.item.GroupedCheckupExaminations
import io.reactivex.Single

interface EgaCheckupExaminationGroupUseCase {

    fun list(filter: ActivityDefinitionFilter?): Single<GroupedCheckupExaminations>
    fun list(): Single<GroupedCheckupExaminations>
}
