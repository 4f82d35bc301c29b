package com.ibm.ega.android.anamnesis.models.item

import org.threeten.bp.ZonedDateTime

/**
 * Contains progress level of active questionnaire and time when it was updated last
 */
data class QuestionnaireProgress(
    val progress: Float,
    val lastUpdated: ZonedDateTime?
)
