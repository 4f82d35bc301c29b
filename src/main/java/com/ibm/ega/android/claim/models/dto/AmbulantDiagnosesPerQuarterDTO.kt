/*
 * Pairs a quarter and a year with a number, all of them nullable.
 */
package com.ibm.ega.android.claim.models.dto

data class AmbulantDiagnosesPerQuarterDTO(
    val quarter: Int?,
    val year: Int?,
    val number: Int?
)
