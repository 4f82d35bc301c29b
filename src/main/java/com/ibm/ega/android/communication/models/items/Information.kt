/*
 * Holds optional category and code types with a period and date.
 */
package com.ibm.ega.android.communication.models.items

import org.threeten.bp.LocalDate

data class Information(
    val categoryType: String?,
    val codeType: String?,
    val period: Period?,
    val date: LocalDate?
)
