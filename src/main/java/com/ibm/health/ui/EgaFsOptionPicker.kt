/*
 * A titled, single-choice list of text options built on a RecyclerView, with the selection state
 * held in a private adapter. The picker inflates its layout, reads an optional heading from XML
 * and exposes the items, the selected position and the selected string by delegating to the
 * adapter. Tapping a row toggles the selection inside the adapter, and the adapter reports the new
 * position to the picker. The picker then forwards it to any listener set from outside. Setting
 * selectedPosition from code restyles and scrolls the list but does not notify the listener.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ui.listeners.EgaFsOptionPickerSelectionListener
import com.ibm.health.ui.util.inflate
import com.ibm.health.ui.util.toVisibility
import kotlinx.android.synthetic.main.ega_common_component_fs_option.view.*

class EgaFsOptionPicker @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), EgaFsOptionPickerSelectionListener {

    // The external listener; while it is null, selection changes are dropped.
    private var selectionListener: EgaFsOptionPickerSelectionListener? = null

    /**
     * Set a heading for the item
     */
    var heading: String = ""
        set(value) {
            field = value
            // Runs on every assignment, including the one from init, so the heading view must
            // already be inflated.
            ega_fs_option_heading.text = value
            ega_fs_option_heading.visibility = (value.isNotEmpty()).toVisibility()
        }

    private val adapter: EgaFsOptionAdapter

    init {
        // Inflation must come first, because the heading assignment below and the adapter hookup
        // both touch child views from this layout.
        inflate(context, R.layout.ega_common_component_fs_option, this)
        adapter = EgaFsOptionAdapter(context)
        // The picker registers itself with the adapter so that row taps reach onSelectionChanged
        // and are relayed outward.
        adapter.setSelectionListener(this)
        ega_fs_option_list.adapter = adapter

        // Load attributes
        val attr = context.theme.obtainStyledAttributes(attrs, R.styleable.EgaFsOptionPicker, 0, 0)
        val title = attr.getString(R.styleable.EgaFsOptionPicker_ega_title)
        // A missing title attribute becomes an empty heading, which still goes through the setter
        // and so updates the heading's visibility.
        heading = title ?: ""
        // The TypedArray is recycled only after all values have been read from it.
        attr.recycle()
    }

    /**
     * A list of options to display to the user, with some text for each option
     * defines the text for each option to display
     */
    var items: List<EgaFsOption>
        get() = adapter.items
        set(value) {
            adapter.items = value
        }

    /**
     * Get the position of the option that has been selected, or null if no option has been selected
     */
    var selectedPosition: Int?
        get() = adapter.selectedPosition
        set(value) {
            adapter.selectedPosition = value
            // The adapter's selectedPosition is a plain field with no change notification, so a
            // full rebind is needed to move the highlight.
            adapter.notifyDataSetChanged()
            if (value != null) {
                if (value >= 0) {
                    // For example, value 2 copies items[2].text into selectedString, so it stays
                    // in step with a programmatic selection.
                    selectedString = items[value].text
                }
                ega_fs_option_list.scrollToPosition(value)
            }
        }

    var selectedString: String?
        get() = adapter.selectedString
        // Only the picker can write this value, and it does so through the adapter's field.
        private set(value) {
            adapter.selectedString = value
        }

    /**
     * Set a selection listener: this will be called each time the selection changes, and will
     * indicate the index of the newly selected item, or null if the selection was cleared.
     *
     * @param listener the listener to call when the selection changes
     */
    fun setSelectionListener(listener: EgaFsOptionPickerSelectionListener) {
        this.selectionListener = listener
    }

    interface EgaFsOption {
        val text: String
    }

    // Relays adapter selection events, with null meaning the selection was cleared, to the
    // listener set through setSelectionListener.
    override fun onSelectionChanged(position: Int?) {
        selectionListener?.onSelectionChanged(position)
    }

    // Owns the option list and the current selection, and restyles every row on each bind
    // according to whether it is selected.
    private class EgaFsOptionAdapter(val context: Context) : RecyclerView.Adapter<EgaFsOptionAdapter.ViewHolder>() {

        var selectedString: String? = null

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Each row layout's root view must be a TextView, otherwise this cast throws
             * ClassCastException.
             */
            val textView: TextView = itemView as TextView
        }

        private var selectionListener: EgaFsOptionPickerSelectionListener? = null

        var selectedPosition: Int? = null

        var items: List<EgaFsOption> = listOf()
            set(value) {
                field = value
                // Replacing the list rebinds every row, but it leaves selectedPosition as it was.
                notifyDataSetChanged()
            }

        fun setSelectionListener(listener: EgaFsOptionPickerSelectionListener) {
            this.selectionListener = listener
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                ViewHolder(parent.inflate(R.layout.ega_common_component_fs_option_picker_item))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]

            // Styling
            if (selectedPosition == position) {
                holder.textView.setBackgroundResource(R.drawable.ega_common_fs_option_bg_selected)
                holder.textView.setTextColor(ContextCompat.getColor(context, R.color.ega_white))
            } else {
                holder.textView.setBackgroundResource(R.drawable.ega_common_fs_option_bg)
                holder.textView.setTextColor(ContextCompat.getColor(context, R.color.ega_text_01))
            }

            // Input
            holder.textView.text = item.text
            holder.textView.setOnClickListener {
                // This toggles the selection: with row 2 selected, tapping row 2 clears it to
                // null, while tapping row 3 selects 3.
                selectedPosition = if (selectedPosition == position) null else position
                selectedPosition?.let {
                    selectedString = items[it].text
                }
                selectionListener?.onSelectionChanged(selectedPosition)
                // Rebinding all rows removes the highlight from the previously selected row as
                // well as applying it to the new one.
                notifyDataSetChanged()
            }
        }
    }
}
