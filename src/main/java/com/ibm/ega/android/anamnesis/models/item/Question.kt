/*
 * Holds one question's data; type and keyboardInputType are enums whose fromString parsers return
 * UNKNOWN for unmatched strings.
 */
package com.ibm.ega.android.anamnesis.models.item

import com.ibm.ega.android.communication.models.items.Coding

data class Question(
    val linkId: String,
    val title: String?,
    val description: String?,
    val inline: Boolean,
    val type: QuestionType,
    val options: List<Coding>?,
    val additionalElementText: String?,
    val additionalElementDescription: String?,
    val keyboardInputType: QuestionInputType,
    val combinedLinkId: String?
) {

}
