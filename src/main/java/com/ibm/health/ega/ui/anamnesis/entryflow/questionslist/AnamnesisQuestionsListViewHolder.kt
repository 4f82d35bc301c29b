/*
 * Binds each kind of anamnesis question presentation to its matching form widget inside a
 * RecyclerView list, and reports user input back through callbacks. The sealed base declares bind,
 * and each subclass casts both its view and the presentation to one specific type, so the adapter
 * must pair them correctly or the casts throw ClassCastException. Text and option-picker holders
 * write the user's input into the bound presentation object before calling back, so the callback
 * receives the changed item. The date and single-choice holders only forward clicks and clear
 * actions and leave changing the value to the callbacks.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.questionslist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.anamnesis.toInputType
import com.ibm.health.ui.EgaFsInputField
import com.ibm.health.ui.EgaFsOptionPicker
import com.ibm.health.ui.EgaFsPickerField
import com.ibm.health.ui.listeners.EgaFsOptionPickerSelectionListener
import com.ibm.health.ui.util.toStandardDateString
import com.ibm.health.ega.ui.anamnesis.entryflow.questionslist.AnamnesisQuestionsListPresentation.DateItemPresentation
import com.ibm.health.ega.ui.anamnesis.entryflow.questionslist.AnamnesisQuestionsListPresentation.OptionPickerItemPresentation
import com.ibm.health.ega.ui.anamnesis.entryflow.questionslist.AnamnesisQuestionsListPresentation.SingleChoiceItemPresentation
import com.ibm.health.ega.ui.anamnesis.entryflow.questionslist.AnamnesisQuestionsListPresentation.StringItemPresentation

sealed class AnamnesisQuestionsListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(presentation: AnamnesisQuestionsListPresentation)

    class InputItemViewHolder(
        private val stringItemView: View,
        private val onTextChangedListener: (AnamnesisQuestionsListPresentation) -> Unit
    ) :
        AnamnesisQuestionsListViewHolder(stringItemView) {

        // Item currently shown by this holder; it is null until the first bind, so text changes
        // before then are ignored. Because the holder is recycled, edits always go to whichever
        // item was bound last.
        private var stringItemPresentation: StringItemPresentation? = null

        init {
            with(stringItemView as EgaFsInputField) {
                // Registered once at construction instead of in bind, so rebinding never stacks
                // extra listeners; it always reads the latest bound item.
                setOnTextChangedAction { newInput ->
                    stringItemPresentation?.run {
                        stringItemPresentation?.value = newInput
                        onTextChangedListener.invoke(this)
                    }
                }
            }
        }

        override fun bind(presentation: AnamnesisQuestionsListPresentation) {
            stringItemPresentation = presentation as StringItemPresentation
            with(stringItemView as EgaFsInputField) {
                // A missing title falls back to an empty string, and the title also serves as the
                // hint.
                title = stringItemPresentation?.title ?: ""
                hint = stringItemPresentation?.title ?: ""
                setInputType(presentation.inputType.toInputType())
                fieldValue = stringItemPresentation?.value ?: ""
            }
        }
    }

    class SingleChoiceItemViewHolder(
        private val singleChoiceItemView: View,
        private val listener: (AnamnesisQuestionsListPresentation) -> Unit,
        private val clearItemListener: (AnamnesisQuestionsListPresentation) -> Unit
    ) :
        AnamnesisQuestionsListViewHolder(singleChoiceItemView) {

        override fun bind(presentation: AnamnesisQuestionsListPresentation) {
            val singleChoiceItemPresentation = presentation as SingleChoiceItemPresentation

            with(singleChoiceItemView as EgaFsPickerField) {
                title = singleChoiceItemPresentation.title
                hint = singleChoiceItemPresentation.title
                // A null value leaves fieldValue as it is; a present value is shown with leading
                // and trailing whitespace trimmed.
                singleChoiceItemPresentation.value?.also {
                    fieldValue = it.trim()
                }

                // The click and clear handlers are replaced on every bind, so they always capture
                // the presentation bound now rather than an earlier one.
                setOnClickListener {
                    listener.invoke(singleChoiceItemPresentation)
                }

                setOnClearAction {
                    clearItemListener.invoke(singleChoiceItemPresentation)
                }
            }
        }
    }

    class DateItemViewHolder(
        private val dateItemView: View,
        private val listener: ((DateItemPresentation) -> Unit)?
    ) :
        AnamnesisQuestionsListViewHolder(dateItemView) {

        override fun bind(presentation: AnamnesisQuestionsListPresentation) {
            // With no listener, bind returns without touching the view, so the title and value are
            // not filled in either.
            listener?.let { dateListener ->
                val dateItemPresentation = presentation as DateItemPresentation

                with(dateItemView as EgaFsInputField) {
                    // Typing is turned off; the date changes only through the click callback, and
                    // a set value is shown with toStandardDateString.
                    isEditable = false
                    title = dateItemPresentation.title
                    hint = dateItemPresentation.title
                    dateItemPresentation.value?.also { date ->
                        fieldValue = date.toStandardDateString()
                    }

                    setOnClickListener {
                        dateListener.invoke(dateItemPresentation)
                    }
                }
            }
        }
    }

    class OptionPickerItemViewHolder(
        private val optionPickerItemView: View,
        private val listener: (AnamnesisQuestionsListPresentation) -> Unit
    ) :
        AnamnesisQuestionsListViewHolder(optionPickerItemView) {
        override fun bind(presentation: AnamnesisQuestionsListPresentation) {
            val optionPickerItemPresentation = presentation as OptionPickerItemPresentation
            with(optionPickerItemView as EgaFsOptionPicker) {
                heading = optionPickerItemPresentation.title
                items = optionPickerItemPresentation.items
                selectedPosition = optionPickerItemPresentation.selectedPosition
                // A new listener replaces the previous one on each bind. The reported position,
                // which may be null, is stored in the presentation before the callback fires.
                setSelectionListener(object : EgaFsOptionPickerSelectionListener {
                    override fun onSelectionChanged(position: Int?) {
                        optionPickerItemPresentation.selectedPosition = position
                        listener.invoke(optionPickerItemPresentation)
                    }
                })
            }
        }
    }
}
