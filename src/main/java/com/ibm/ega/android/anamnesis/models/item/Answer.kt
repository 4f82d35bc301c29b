/*
 * Holds the answers given for one linkId; answerValues may be null.
 */
package com.ibm.ega.android.anamnesis.models.item

data class Answer(
    val linkId: String,
    val answerValues: List<AnswerValue>?
) {
}
