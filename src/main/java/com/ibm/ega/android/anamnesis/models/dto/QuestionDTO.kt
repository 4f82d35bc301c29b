/*
 * Holds one question's data; every field is nullable and defaults to null, so any subset of values
 * can build an instance, and answer choices are plain codings.
 */
package com.ibm.ega.android.anamnesis.models.dto

import com.ibm.ega.android.communication.models.dto.coding.CodingDTOPlain

data class QuestionDTO(
    val linkId: String? = null,
    val title: String? = null,
    val description: String? = null,
    val inline: Boolean? = null,
    val type: String? = null,
    val options: List<CodingDTOPlain>? = null,
    val additionalElementText: String? = null,
    val additionalElementDescription: String? = null,
    val keyboardInputType: String? = null,
    val combinedLinkId: String? = null
)
