/*
 * A multi-select option grid in which a RecyclerView adapter renders each EgaFsOptions entry as a
 * TextView tile. Clicking a tile toggles its position in a selection list. The outer view keeps no
 * selection state of its own: items, selectedPositions and the private selectedStrings all
 * delegate to the adapter. Clicks flow from the adapter to this view, which implements the
 * listener interface, and then on to the listener given to setSelectionListener. The heading is
 * shown only when it is non-empty.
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
import kotlin.jvm.JvmOverloads

class EgaFsMultiOptionsPicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), EgaFsOptionPickerSelectionListener {

    var heading = ""
        set(value) {
            field = value
            findViewById<TextView>(R.id.ega_fs_option_heading).text = value
            findViewById<TextView>(R.id.ega_fs_option_heading).visibility =
                heading.isNotEmpty().toVisibility()
        }

    private val adapter: EgaFsOptionAdapter

    var items: List<EgaFsOptions>
        get() = adapter.items
        set(value) {
            adapter.items = value
        }

    /**
     * The getter hands out the adapter's own list, so changes made through it do not trigger a
     * redraw.
     */
    var selectedPositions: MutableList<Int>?
        get() = adapter.selectedPositions
        set(value) {
            adapter.selectedPositions = value ?: ArrayList()
            adapter.notifyDataSetChanged()
            // Rebuilds the label list in selection order from items. For example, items A, B, C
            // with positions [2, 0] give [C, A]. A null value was already replaced by an empty
            // list, so this block always runs.
            selectedPositions?.also { it ->
                selectedStrings = ArrayList()
                it.forEach { i -> selectedStrings?.add(items[i].text) }
            }
        }

    private var selectedStrings: MutableList<String>?
        get() = adapter.selectedStrings
        set(value) {
            adapter.selectedStrings = value ?: ArrayList()
        }

    private var selectionListener: EgaFsOptionPickerSelectionListener? = null

    fun setSelectionListener(listener: EgaFsOptionPickerSelectionListener) {
        selectionListener = listener
    }

    /**
     * Relays adapter clicks to the external listener; nothing happens if none is set.
     */
    override fun onSelectionChanged(position: Int?) {
        selectionListener?.onSelectionChanged(position)
    }

    interface EgaFsOptions {
        val text: String
    }

    init {
        inflate(context, R.layout.ega_common_component_fs_option, this)

        adapter = EgaFsOptionAdapter(context)
        adapter.setSelectionListener(this)
        findViewById<RecyclerView>(R.id.ega_fs_option_list).adapter = adapter

        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.EgaFsOptionPicker, 0, 0)

        // Assigned through the setter even when the attribute is missing, so an empty heading is
        // hidden from the start.
        heading = typedArray.getString(R.styleable.EgaFsOptionPicker_ega_title) ?: ""

        typedArray.recycle()
    }

    private class EgaFsOptionAdapter(val context: Context) :
        RecyclerView.Adapter<EgaFsOptionAdapter.ViewHolder>() {

        private var selectionListener: EgaFsOptionPickerSelectionListener? = null

        fun setSelectionListener(listener: EgaFsOptionPickerSelectionListener) {
            selectionListener = listener
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val textView: TextView = itemView as TextView
        }

        var items: List<EgaFsOptions> = emptyList()
            set(value) {
                field = value
                // Drops selected positions that no longer index into the new list; for example,
                // shrinking to 2 items removes position 2 and above.
                selectedPositions.removeAll { it >= value.size }
                notifyDataSetChanged()
            }

        var selectedPositions = mutableListOf<Int>()
        var selectedStrings = mutableListOf<String>()

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): ViewHolder {
            val view = parent.inflate(R.layout.ega_common_component_fs_option_picker_item)
            return ViewHolder(view)
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val options = items[position]

            //Handle selection state
            if (selectedPositions.contains(position)) {
                holder.textView.setBackgroundResource(R.drawable.ega_common_fs_option_bg_selected)
                holder.textView.setTextColor(ContextCompat.getColor(context, R.color.ega_white))
            } else {
                holder.textView.setBackgroundResource(R.drawable.ega_common_fs_option_bg)
                holder.textView.setTextColor(ContextCompat.getColor(context, R.color.ega_text_01))
            }

            holder.textView.text = options.text
            holder.textView.setOnClickListener {
                // position is the value captured at bind time. remove(position) removes that Int
                // value, not the element at that index, because Kotlin's MutableList.remove takes
                // the element.
                if (selectedPositions.contains(position).not()) {
                    selectedPositions.add(position)
                } else {
                    selectedPositions.remove(position)
                }
                // Rebuilt from scratch in the order the positions were selected, not in list
                // order.
                selectedStrings = ArrayList()
                selectedPositions.forEach { i -> selectedStrings.add(items[i].text) }

                // A full refresh makes the toggled tile rebind with the selected or plain
                // background and text color.
                notifyDataSetChanged()
                // Fires once per click, from the click handler, not on every bind.
                selectionListener?.onSelectionChanged(position)
            }
        }
    }
}
