/*
 * Declares the source of GroupedCheckupStatusExaminations, selected either by an
 * activity-definition filter or by birth date and gender, each delivered as one RxJava Single.
 */
package com.ibm.ega.android.procedure.usecase

import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.android.procedure.models.item.GroupedCheckupStatusExaminations
import io.reactivex.Single
import org.threeten.bp.LocalDate

interface EgaCheckupExaminationGroupStatusUseCase {
    fun list(filter: ActivityDefinitionFilter): Single<GroupedCheckupStatusExaminations>
    fun list(birthDate: LocalDate, gender: Gender): Single<GroupedCheckupStatusExaminations>
}
