/*
 * Defines the fixed set of row models that the questions adapter shows, each keyed by a question
 * id. The adapter picks a row layout from the subtype. String and single-choice values and the
 * picker's selectedPosition are vars and can change in place, but a date value is set only at
 * construction.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.questionslist

import com.ibm.ega.android.anamnesis.models.item.QuestionInputType
import com.ibm.health.ui.EgaFsOptionPicker
import org.threeten.bp.ZonedDateTime

sealed class AnamnesisQuestionsListPresentation(val id: String) {

    class StringItemPresentation(
        id: String,
        val title: String,
        var value: String? = null,
        val inputType: QuestionInputType
    ) : AnamnesisQuestionsListPresentation(id)


    class SingleChoiceItemPresentation(
        id: String,
        val title: String,
        var value: String? = null
    ) : AnamnesisQuestionsListPresentation(id)

    class DateItemPresentation(
        id: String,
        val title: String,
        val value: ZonedDateTime? = null
    ) : AnamnesisQuestionsListPresentation(id)

    class OptionPickerItemPresentation(
        id: String,
        val title: String,
        val items: List<EgaFsOptionPicker.EgaFsOption>,
        var selectedPosition: Int? = null
    ) : AnamnesisQuestionsListPresentation(id)

    /**
     * Holds only the id. The adapter maps it to view type -1.
     */
    class Unknown(id: String) : AnamnesisQuestionsListPresentation(id)

}
