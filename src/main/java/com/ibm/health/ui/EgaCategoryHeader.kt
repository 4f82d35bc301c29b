package com.ibm.health.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.DrawableRes

/**
 * Category label with a customizable background color as well as a customizable icon.
 */
class EgaCategoryHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.ega_component_category_header, this)
        // Read with no default style. Every attribute must be read before recycle() below.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.EgaCategoryHeader, 0, 0)
        // Without the attribute the color is 0, which is fully transparent.
        setBackground(typedArray.getColor(R.styleable.EgaCategoryHeader_ega_background_color, 0))
        val imageIcon = typedArray.getDrawable(R.styleable.EgaCategoryHeader_ega_label_icon)
        // Without an icon attribute the image from the layout stays as it is.
        if (imageIcon != null) {
            setIcon(imageIcon)
        }
        typedArray.recycle()
    }

    /**
     * Sets the background color of the category header - i.e. the colored area.
     * The specified color will be set as the background of the category header.
     *
     * @param color The color is a 32-bit integer value, with each byte of the integer
     *          representing the alpha, red, green, or blue components, in that order,
     *          of the color where a value of 0 for a component indicates that it does
     *          not contribute any color, and a value of 255 (0xff) for a component
     *          indicates that it is fully saturated.
     */
    fun setBackground(color: Int) {
        // This colors the inner label view, not this LinearLayout itself. The name overloads
        // View.setBackground(Drawable) by parameter type.
        findViewById<LinearLayout>(R.id.ega_coloured_label).setBackgroundColor(color)
    }

    /**
     * Set the icon image for the category header.
     *
     * @param drawable The drawable from which to set the icon image from.
     */
    fun setIcon(drawable: Drawable) {
        findViewById<ImageView>(R.id.ega_coloured_label_imageview).setImageDrawable(drawable)
    }

    /**
     * Set the icon image for the category header.
     *
     * @param iconRes The drawable resource from which to set the icon image from.
     */
    fun setIcon(@DrawableRes iconRes: Int) {
        // Same target as setIcon(Drawable), but decoding of the resource is left to the ImageView.
        findViewById<ImageView>(R.id.ega_coloured_label_imageview).setImageResource(iconRes)
    }
}
