/*
 * Shows a colored category label for the timeline item. The label's icon and background color come
 * from the item's backgroundAndIconBy pair, where 0 means no resource. If both values are 0, the
 * label is hidden. Otherwise the label is shown and whichever resources are non-zero are applied.
 */
package com.ibm.health.ega.ui.timeline.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation

internal class CategoryHeaderItemHolder(itemView: View) :
    BaseTimelineViewHolder(itemView) {

    private val rootView: LinearLayout = itemView.findViewById(R.id.ega_coloured_label)
    private val imageView = itemView.findViewById<ImageView>(R.id.ega_coloured_label_imageview)

    override fun updateView(
        item: TimelinePresentation,
        isFirstInCurrentDay: Boolean,
        payloads: List<Any>
    ) {
        // The pair holds a drawable resource first and a color resource second.
        val (itemIcon, background) = item.backgroundAndIconBy
        when {
            // Example: icon 0 with a non-zero background shows the label and sets only its color.
            // The image view keeps whatever drawable it already had.
            itemIcon != 0 || background != 0 -> {
                rootView.visibility = View.VISIBLE
                if (itemIcon != 0) {
                    imageView.apply {
                        setImageDrawable(
                            ContextCompat.getDrawable(
                                itemView.context,
                                itemIcon
                            )
                        )
                    }
                }
                if (background != 0) {
                    rootView.apply {
                        setBackgroundColor(
                            ContextCompat.getColor(
                                itemView.context,
                                background
                            )
                        )
                    }
                }
            }
            else -> rootView.visibility = View.GONE
        }
    }
}
