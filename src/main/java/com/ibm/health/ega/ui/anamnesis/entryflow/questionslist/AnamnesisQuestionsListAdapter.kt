/*
 * Shows anamnesis questions in a RecyclerView with one row layout per presentation subtype. The
 * layout resource id serves as the view type, so viewType() and onCreateViewHolder must stay in
 * step. Each callback passed in goes to the view holder of its matching row. displayList swaps in
 * a new list and redraws every row, while updateItemValue changes a text item's value without
 * calling notify.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.questionslist

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.util.inflate

class AnamnesisQuestionsListAdapter(
    private val onDateItemClickListener: (item: AnamnesisQuestionsListPresentation.DateItemPresentation) -> Unit,
    private val singleChoiceItemListener: (item: AnamnesisQuestionsListPresentation) -> Unit,
    private val singleChoiceClearItemListener: (item: AnamnesisQuestionsListPresentation) -> Unit,
    private val onTextChangedListener: (item: AnamnesisQuestionsListPresentation) -> Unit,
    private val onOptionPickerSelectionChangedListener: (item: AnamnesisQuestionsListPresentation) -> Unit
) : RecyclerView.Adapter<AnamnesisQuestionsListViewHolder>() {

    private var items: List<AnamnesisQuestionsListPresentation> = listOf()

    @SuppressWarnings("ComplexMethod")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnamnesisQuestionsListViewHolder {

        // viewType is a layout id produced by viewType(), so it is passed straight to inflate
        // before the when picks the holder class.
        return with(parent.inflate(viewType)) {
            when (viewType) {
                R.layout.ega_anamnesis_input_row -> AnamnesisQuestionsListViewHolder.InputItemViewHolder(
                    this,
                    onTextChangedListener
                )
                R.layout.ega_anamnesis_selection_row -> AnamnesisQuestionsListViewHolder.SingleChoiceItemViewHolder(
                    this,
                    singleChoiceItemListener,
                    singleChoiceClearItemListener
                )
                R.layout.ega_anamnesis_input_date_row -> AnamnesisQuestionsListViewHolder.DateItemViewHolder(
                    this,
                    onDateItemClickListener
                )
                R.layout.ega_anamnesis_option_picker_row -> AnamnesisQuestionsListViewHolder.OptionPickerItemViewHolder(
                    this,
                    onOptionPickerSelectionChangedListener
                )
                else -> throw IllegalArgumentException("Unknown viewType: $viewType")
            }
        }
    }

    /**
     * The holder receives the item at the same position that getItemViewType used, so its class
     * matches the item's subtype.
     */
    override fun onBindViewHolder(holder: AnamnesisQuestionsListViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = viewType(items[position])

    /**
     * The when covers every subtype of the sealed class, so a new subtype will not compile until
     * it gets a layout here. Unknown maps to -1.
     */
    private fun viewType(presentation: AnamnesisQuestionsListPresentation): Int {
        return when (presentation) {
            is AnamnesisQuestionsListPresentation.StringItemPresentation -> R.layout.ega_anamnesis_input_row
            is AnamnesisQuestionsListPresentation.SingleChoiceItemPresentation -> R.layout.ega_anamnesis_selection_row
            is AnamnesisQuestionsListPresentation.DateItemPresentation -> R.layout.ega_anamnesis_input_date_row
            is AnamnesisQuestionsListPresentation.OptionPickerItemPresentation -> R.layout.ega_anamnesis_option_picker_row
            is AnamnesisQuestionsListPresentation.Unknown -> -1
        }
    }

    /**
     * The list reference is replaced rather than copied, and every row is rebound.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun displayList(items: List<AnamnesisQuestionsListPresentation>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Matches by id and updates only StringItemPresentation entries. Another subtype, or no id
     * match, leaves the list unchanged. No notify is called, so no row is rebound.
     */
    fun updateItemValue(presentation: AnamnesisQuestionsListPresentation.StringItemPresentation) {
        // find returns the first entry with that id, or null. A null result fails the is check
        // below.
        val itemToUpdate = this.items.find { it.id == presentation.id }
        if (itemToUpdate is AnamnesisQuestionsListPresentation.StringItemPresentation) {
            // value is a var, so this line changes the object already held in the list.
            itemToUpdate.value = presentation.value
            this.items = this.items.toMutableList().also {
                // The presentation classes are not data classes, so indexOf matches by identity
                // and finds the entry that find returned.
                it[this.items.indexOf(itemToUpdate)] = itemToUpdate
            }.toList()
        }
    }
}
