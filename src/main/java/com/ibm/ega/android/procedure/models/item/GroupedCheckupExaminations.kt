package com.ibm.ega.android.procedure.models.item

import com.ibm.ega.android.common.EgaError

/**
 * Represents a grouped with recommendation checkup examination.
 */
interface GroupedCheckupExaminations {
    /**
     * Because List is read-only and covariant, implementers may narrow its element type.
     */
    val recommendedExaminations: List<CheckupExaminationGroup>
    val furtherExaminations: List<CheckupExaminationGroup>
    val errors: List<EgaError>
}
