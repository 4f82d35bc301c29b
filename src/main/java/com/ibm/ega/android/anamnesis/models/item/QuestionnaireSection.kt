package com.ibm.ega.android.anamnesis.models.item

/**
 * Represents sections which are partly included to one-screen layout view from the client layer view
 */
data class QuestionnaireSection(
    /**
     * Identifier linking this section to its questionnaire item
     */
    val linkId: String,
    /**
     * Optional title of the section
     */
    val title: String?,
    /**
     * Represents value parsed from Questionnaire section extension with code CALLOUT
     * It means that this section should display warning before filling it to ensure that user knows
     * what he should think up or what documents/information he should gather up
     */
    val additionalWarningText: String?,
    /**
     * Forms contained in this section
     */
    val forms: List<Form>
)
