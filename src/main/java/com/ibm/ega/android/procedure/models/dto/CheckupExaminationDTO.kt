/*
 * Carries one performed checkup examination, with its date as text and its activity definition
 * code, for a status request.
 */
package com.ibm.ega.android.procedure.models.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTOPlain

data class CheckupExaminationDTO(
  val procedureDate: String?,
  val activityDefinitionCode: CodeableConceptDTOPlain?
)
