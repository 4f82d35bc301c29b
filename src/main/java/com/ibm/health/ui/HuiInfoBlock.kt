/*
 * A padded info card that inflates its layout, sets its own padding and background, and shows a
 * text with an optional icon. Text and icon can come from XML attributes or from the setters, and
 * setTextOrHide ties the whole view's visibility to whether there is text.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ibm.health.ui.util.readAttributes

/**
 * Info block that depicts text with additional information
 */
class HuiInfoBlock @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The getter reads the TextView and casts its content to String.
     */
    var text: String = ""
        get() = findViewById<TextView>(R.id.ega_info_block_text).text as String
        set(value) {
            field = value
            findViewById<TextView>(R.id.ega_info_block_text).text = value
        }

    init {
        inflate(context, R.layout.ega_common_component_info_block, this)

        // The start and end dimensions go to setPadding's left and right slots, so they are not
        // swapped in right-to-left layouts.
        context.resources.run {
            val paddingTop = getDimensionPixelSize(R.dimen.ega_hui_info_block_padding_top)
            val paddingBottom = getDimensionPixelSize(R.dimen.ega_hui_info_block_padding_bottom)

            setPadding(
                getDimensionPixelSize(R.dimen.ega_hui_info_block_padding_start),
                paddingTop,
                getDimensionPixelSize(R.dimen.ega_hui_info_block_padding_end),
                paddingBottom,
            )
        }

        // This is set after the superclass constructor, so it replaces any background given in
        // XML.
        background = ContextCompat.getDrawable(context, R.drawable.ega_common_access_block_bg)

        // Runs only when the view has attributes; the text and the icon are each applied only if
        // present.
        attrs?.readAttributes(R.styleable.HuiInfoBlock, context) {
            getString(R.styleable.HuiInfoBlock_ega_text)?.let { text -> this@HuiInfoBlock.text = text }
            getDrawable(R.styleable.HuiInfoBlock_ega_icon)?.let { icon -> setIcon(icon) }
        }
    }

    private fun getIcon() = findViewById<ImageView>(R.id.ega_info_block_icon)

    fun setIcon(drawable: Drawable?) {
        getIcon().setImageDrawable(drawable)
    }

    fun setIcon(@DrawableRes drawableRes: Int) {
        getIcon().setImageResource(drawableRes)
    }

    fun setIconClickAction(action: (View) -> Unit) {
        // The listener passes the clicked view, which is the icon, on to the action.
        getIcon().setOnClickListener { action.invoke(it) }
    }

    /**
     * Convenience method to set [HuiInfoBlock] visibility depending on text content
     */
    fun setTextOrHide(text: String?) {
        // Null, empty and whitespace-only text all hide the view with GONE, which frees its space,
        // and leave the previous text in place; "Note" sets the text and shows the view.
        if (text.isNullOrBlank()) {
            visibility = View.GONE
        } else {
            this.text = text
            visibility = View.VISIBLE
        }
    }
}
