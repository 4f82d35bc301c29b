/*
 * Form with nested QuestionDTO questions; unlike the answer types, no field is marked Encrypted.
 */
package com.ibm.ega.android.anamnesis.models.dto

data class FormDTO(
        val linkId: String? = null,
        val title: String? = null,
        val description: String? = null,
        val saveAnswer: Boolean? = null,
        val questions: List<QuestionDTO>? = null,
        val overview: Boolean? = null
)
