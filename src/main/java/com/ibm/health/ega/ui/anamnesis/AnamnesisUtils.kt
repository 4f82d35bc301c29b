/*
 * Extensions that turn an anamnesis answer into display text and map a question's input kind to an
 * Android keyboard input type.
 */
package com.ibm.health.ega.ui.anamnesis

import android.content.Context
import android.text.InputType
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.ega.android.anamnesis.models.item.QuestionInputType
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.util.toStandardDateString

/**
 * Tries in order: the first coding's display, the formatted date, a localized yes or no, then the
 * raw string; null if every one is absent.
 */
fun AnswerValue.display(context: Context) = valueCoding?.firstOrNull()?.display
    ?: valueDate?.toStandardDateString()
    ?: valueBoolean?.let { if(it) context.getString(R.string.ega_yes) else context.getString(R.string.ega_no) }
    ?: valueString

fun QuestionInputType.toInputType() = when (this) {
    // Unknown input falls back to plain text.
    QuestionInputType.TEXT, QuestionInputType.UNKNOWN -> InputType.TYPE_CLASS_TEXT
    QuestionInputType.NUMBER -> InputType.TYPE_CLASS_NUMBER
    QuestionInputType.PHONE_NUMBER -> InputType.TYPE_CLASS_PHONE
    QuestionInputType.EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
}
