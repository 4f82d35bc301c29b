/*
 * Shows a vertical list of rows with a title, an optional subtitle and description, and a
 * checkmark, leaving what counts as selected to subclasses. The inner Adapter reads items and
 * builds one ViewHolder per row. bind wires each row's click to onItemSelected and asks isSelected
 * for the checkmark state. Setting items calls clearSelection before refreshing, so a subclass
 * drops its selection along with the old data. Clicks pass from the row to onItemSelected and then
 * to the listener registered through onItemClickedListener.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ui.util.setOrHideIfEmpty
import kotlinx.android.extensions.LayoutContainer

abstract class HuiSelectableList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * This block runs before the property initializers below it, so items is not set yet here;
     * only the adapter object is created, and nothing in this block may read items.
     */
    init {
        this.layoutManager = LinearLayoutManager(context)
        this.adapter = Adapter()
        // The divider decoration is queued with post, so it is added after construction finishes
        // rather than inside the constructor.
        post {
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
    }

    private var onItemClickedListener: ((position: Int) -> Unit)? = null

    var items = listOf<ListItem>()
        set(items) {
            field = items
            clearSelection()
            adapter?.notifyDataSetChanged()
        }

    fun onItemClickedListener(listener: (position: Int) -> Unit) {
        this.onItemClickedListener = listener
    }

    protected abstract fun clearSelection()
    protected abstract fun isSelected(position: Int): Boolean

    protected open fun onItemSelected(position: Int) {
        onItemClickedListener?.invoke(position)
    }

    data class ListItem(val title: String, var subtitle: String? = null, val description: String? = null)

    private inner class Adapter : RecyclerView.Adapter<ViewHolder>() {

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView = LayoutInflater.from(context).inflate(R.layout.ega_common_component_selectable_list_item, parent, false)
            return ViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(items[position], position)
        }
    }

    private inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun bind(item: ListItem, position: Int) = containerView.apply {

            // The click uses the position captured at bind time; notifyDataSetChanged rebinds
            // every row, which keeps that position current.
            setOnClickListener { onItemSelected(position) }

            findViewById<TextView>(R.id.title)!!.run {
                text = item.title
            }

            findViewById<TextView>(R.id.subtitle)!!.run {
                setOrHideIfEmpty(item.subtitle)
            }

            findViewById<TextView>(R.id.description)!!.run {
                setOrHideIfEmpty(item.description)
            }

            findViewById<ImageView>(R.id.checkmark)!!.run {
                // The qualified call reaches the list's own selection rule rather than the
                // ImageView's isSelected property.
                isSelected = this@HuiSelectableList.isSelected(position)
            }
        }
    }
}
