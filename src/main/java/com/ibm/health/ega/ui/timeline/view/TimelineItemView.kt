/*
 * Binds one TimelinePresentation onto a swipeable timeline row. setItem looks up each child view
 * by id and fills the title, day number, icons, subtitles, dividers and badges from the item,
 * resolving text and colors through the view's context. The top vertical divider depends on
 * whether the row is the first item of its day, so consecutive rows can form one connected line.
 * The "new" badge and the document-type/hour label get opposite visibility flags from isNew.
 * closeSwipeMenu lets callers close the swipe menu from code.
 */
package com.ibm.health.ega.ui.timeline.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.daimajia.swipe.SwipeLayout
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ui.util.toVisibility

internal class TimelineItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SwipeLayout(context, attrs, defStyleAttr) {

    /**
     * isFirstItemInCurrentDay is passed only to getTopVerticalDivider; every other view is driven
     * by the item alone.
     */
    fun setItem(item: TimelinePresentation, isFirstItemInCurrentDay: Boolean) {
        with(findViewById<TextView>(R.id.ega_item_title)) {
            text = item.getTitle(this@TimelineItemView.context)
        }
        with(findViewById<TextView>(R.id.ega_day_item)) {
            text = item.dayOfMonth()
        }
        with(findViewById<TextView>(R.id.ega_day_item)) {
            setTextColor(item.getDateColor(this@TimelineItemView.context))
        }
        with(findViewById<AppCompatImageView>(R.id.ega_item_type_icon)) {
            // A null iconType becomes resource 0, and setImageResource(0) leaves the image view
            // without a drawable; the arrow icon below works the same way.
            setImageResource(item.iconType ?: 0)
        }
        with(findViewById<AppCompatImageView>(R.id.ega_item_icon)) {
            setImageResource(item.iconArrow ?: 0)
        }
        with(findViewById<TextView>(R.id.ega_item_subtitle_2)) {
            text = item.authorSubtitle(this@TimelineItemView.context)
        }
        with(findViewById<View>(R.id.ega_divider_vertical_top)) {
            setBackgroundResource(item.getTopVerticalDivider(isFirstItemInCurrentDay))
        }
        with(findViewById<View>(R.id.ega_divider_vertical_bottom)) {
            setBackgroundResource(item.getBottomVerticalDivider())
        }
        with(findViewById<AppCompatImageView>(R.id.ega_item_type_icon)) {
            // Tints the type icon's background drawable with the item's color resource; SRC_ATOP
            // keeps the drawable's shape and replaces its color.
            this.background.colorFilter =
                PorterDuffColorFilter(
                    ContextCompat.getColor(this@TimelineItemView.context, item.background),
                    PorterDuff.Mode.SRC_ATOP
                )
        }
        with(findViewById<TextView>(R.id.ega_document_type_or_appointment_hour)) {
            text = item.titleInfo
        }
        with(findViewById<TextView>(R.id.ega_item_is_new)) {
            visibility = item.isNew.toVisibility()
        }
        with(findViewById<TextView>(R.id.ega_document_type_or_appointment_hour)) {
            visibility = (!item.isNew).toVisibility()
        }
        // Only an empty string hides subtitle 1. A null text makes the check evaluate to null, not
        // true, so the else branch shows the view with null text.
        if (item.getText(context)?.isEmpty() == true) {
            findViewById<TextView>(R.id.ega_item_subtitle_1).visibility = View.GONE
        } else {
            with(findViewById<TextView>(R.id.ega_item_subtitle_1)) {
                text = item.getText(this@TimelineItemView.context)
                visibility = View.VISIBLE
            }
        }
        // The edit icon is hidden for KvConnectWrapperPresentation items and given the visible
        // flag for every other type.
        with(findViewById<AppCompatImageView>(R.id.image_view_edit)) {
            this?.visibility =
                (item !is TimelinePresentation.KvConnectWrapperPresentation).toVisibility()
        }
    }

    fun closeSwipeMenu() {
        // Closes the swipe menu with animation, without notifying the SwipeLayout listeners.
        close(true, false)
    }
}
