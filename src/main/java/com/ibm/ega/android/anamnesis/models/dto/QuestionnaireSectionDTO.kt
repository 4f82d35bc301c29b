/*
 * A section groups forms under a link id and title, with optional warning text; all fields default
 * to null.
 */
package com.ibm.ega.android.anamnesis.models.dto

data class QuestionnaireSectionDTO(
    val linkId: String? = null,
    val title: String? = null,
    val additionalWarningText: String? = null,
    val forms: List<FormDTO>? = null
)
