/*
 * Status result for one checkup, pairing an activity definition code with its status and due date,
 * all nullable.
 */
package com.ibm.ega.android.procedure.models.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTOPlain

data class CheckupStatusResponseDTO(
  val activityDefinitionStatus: String?,
  val activityDefinitionCode: CodeableConceptDTOPlain?,
  val dueDate: String?
)
