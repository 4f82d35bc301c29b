/*
 * Data-class implementation of GroupedCheckupExaminations that holds recommended groups, further
 * groups and errors side by side, with equality based on those values.
 */
package com.ibm.ega.android.procedure.models.item

import com.ibm.ega.android.common.EgaError

data class GroupedCheckupExaminationsItem(
        override val recommendedExaminations: List<CheckupExaminationGroup>,
        override val furtherExaminations: List<CheckupExaminationGroup>,
        override val errors: List<EgaError>
) : GroupedCheckupExaminations
