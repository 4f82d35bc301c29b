/*
 * Builds a card split into a left and a right action, each with a title and an icon, from a layout
 * inflated into this LinearLayout. XML attributes, when present, fill in titles and icons through
 * the same setters that code can call later. Each icon is tinted with one color after it is set.
 * Each side's click handler is attached to the ConstraintLayout that wraps that side.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ibm.health.ui.util.readAttributes

class HuiTwoActionCard@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LinearLayout.inflate(context, R.layout.ega_two_action_card, this)

        // attrs is null when the card is built from code, so nothing is read and the views keep
        // what the inflated layout gives them.
        attrs?.readAttributes(R.styleable.EgaTwoActionCard, context) {

            getString(R.styleable.EgaTwoActionCard_ega_two_action_card_left_title)?.let { setLeftTitle(it) }
            getString(R.styleable.EgaTwoActionCard_ega_two_action_card_right_title)?.let { setRightTitle(it) }
            getDrawable(R.styleable.EgaTwoActionCard_ega_two_action_card_left_icon)?.let { setLeftIcon(it) }
            getDrawable(R.styleable.EgaTwoActionCard_ega_two_action_card_right_icon)?.let { setRightIcon(it) }

        }
    }

    /**
     * These are computed getters with no backing field, so they work from the init block above and
     * look the view up again on each access.
     */
    internal val titleLeft : TextView
        get() = findViewById(R.id.ega_left_title_view) as TextView
    internal val titleRight : TextView
        get() = findViewById(R.id.ega_right_title_view) as TextView
    internal val iconRight : ImageView
        get() = findViewById(R.id.ega_right_icon_image_view) as ImageView
    internal val iconLeft : ImageView
        get() = findViewById(R.id.ega_left_icon_image_view) as ImageView

    fun setLeftTitle(title : String) {
        titleLeft.text = title
    }

    fun setRightTitle(title : String) {
        titleRight.text = title
    }

    fun setLeftIcon(drawable : Drawable?) {
        iconLeft.setImageDrawable(drawable)
        // The tint is applied to whichever drawable the ImageView now holds; if null is passed,
        // the image is cleared and nothing is tinted.
        iconLeft.drawable?.colorFilter = getColorFilter(R.color.ega_text_04)
    }

    fun setRightIcon(drawable : Drawable?) {
        iconRight.setImageDrawable(drawable)
        iconRight.drawable?.colorFilter = getColorFilter(R.color.ega_text_04)
    }

    /**
     * SRC_ATOP keeps the icon's shape and paints its visible pixels in the given color.
     */
    private fun getColorFilter(colorRes : Int) : ColorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.SRC_ATOP)

    /**
     *Used to set action of the left button of the card
     */
    fun setLeftButtonAction(action : ((View) -> Unit)){
        val clickActionLeft = findViewById<ConstraintLayout>(R.id.ega_left_action_view)
        clickActionLeft.setOnClickListener(action)
    }

    /**
     *Used to set action of the right button of the card
     */
    fun setRightButtonAction(action : ((View) -> Unit)) {
        val clickActionRight  = findViewById<ConstraintLayout>(R.id.ega_right_action_view)
        clickActionRight.setOnClickListener(action)
    }
}
