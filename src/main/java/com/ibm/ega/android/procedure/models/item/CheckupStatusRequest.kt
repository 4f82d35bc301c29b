/*
 * Bundles a list of checkup examinations with a birth date and gender into one request value.
 */
package com.ibm.ega.android.procedure.models.item

import com.ibm.ega.android.common.model.Gender
import org.threeten.bp.LocalDate

data class CheckupStatusRequest(
        val examinations: List<CheckupExamination>,
        val birthDate: LocalDate,
        val gender: Gender
)
