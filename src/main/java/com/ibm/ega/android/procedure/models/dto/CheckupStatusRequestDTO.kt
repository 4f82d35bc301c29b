/*
 * Request body for a checkup status query, with every field nullable and birth date and gender
 * sent as strings.
 */
package com.ibm.ega.android.procedure.models.dto

data class CheckupStatusRequestDTO(
  val checkupExaminations: List<CheckupExaminationDTO>?,
  val birthDate: String?,
  val gender: String?
)
