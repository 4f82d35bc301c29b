/*
 * An ArrayAdapter whose rows come from its own items list rather than the base class storage.
 * getView inflates a row only when no view is passed in, and then attaches a holder for the icon
 * and text. It then binds the item, puts a divider behind every row but the last, and greys out
 * disabled items. Reused rows carry earlier state, so each setting made in one branch is undone in
 * the other.
 */
package com.ibm.health.ui.popupmenu

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ibm.health.ui.R

class ListPopupWindowAdapter(
    context: Context,
    private val resource: Int
) : ArrayAdapter<EgaPopupMenu.Item>(context, resource) {

    /**
     * This list drives the count, the binding and the divider placement.
     */
    var items = emptyList<EgaPopupMenu.Item>()
    private val inflater = LayoutInflater.from(context)

    override fun getCount() = items.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Inflating with a null parent leaves the row without layout params, so they are set by
        // hand below.
        val retView = ((convertView ?: inflater.inflate(resource, null)).also { view ->
            if (convertView == null) {
                view.layoutParams = LinearLayout.LayoutParams (
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    context.resources.getDimension(R.dimen.ega_popup_item_height).toInt()
                )
                // The holder is created once per inflated view. Reused views skip the findViewById
                // lookups.
                view.tag = ViewHolder(
                    view.findViewById(R.id.ega_popup_item_icon),
                    view.findViewById(R.id.ega_popup_item_text)
                )
            }

            val holder = view.tag as ViewHolder
            items.getOrNull(position)?.let {
                holder.icon.setImageResource(it.iconRes)
                holder.text.setText(it.textRes)
            }
            // With 3 items, rows 0 and 1 get the divider and row 2 gets none. Clearing the
            // background matters because a reused view may still carry a divider.
            if (position != items.size - 1)
                view.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.ega_common_popupmenu_item_divider
                )
            else
                view.background = null
             items.getOrNull(position)?.let {item ->
                if (!item.isEnabled) {
                    holder.text.setTextColor(
                        ContextCompat.getColor(context, R.color.ega_text_03)
                    )
                    holder.icon.setColorFilter(
                        ContextCompat.getColor(context, R.color.ega_text_03),
                        PorterDuff.Mode.SRC_IN
                    )
                } else {
                    // This restores the colours captured when the holder was built, undoing an
                    // earlier grey from reuse.
                    holder.text.setTextColor(holder.defaultTextColors)
                    holder.icon.clearColorFilter()
                }
            }
        })
        return retView
    }

    private data class ViewHolder(
        val icon: AppCompatImageView,
        val text: AppCompatTextView
    ) {
        /**
         * Read at holder creation, before any disabled colour can have been applied.
         */
        val defaultTextColors = text.textColors
    }
}
