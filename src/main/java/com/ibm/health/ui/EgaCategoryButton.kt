package com.ibm.health.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Null arguments are ignored by every setter here: the view is left unchanged and the call returns
 * null instead of Unit.
 */
class EgaCategoryButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {

        // Start by inflating the layout
        View.inflate(context, R.layout.ega_component_category_button, this)

        orientation = VERTICAL
        // These params apply only when the view is created in code; when inflated from XML, the
        // parent's generated params replace them on add.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Set the text of this widget to whats specified here. Note that this also sets the
     * content description so that TTS picks up the same description.
     *
     * @param textRes Optional string resource to title this widget.
     */
    fun setCategoryText(@StringRes textRes: Int?): Unit? =
        textRes?.let {
            findViewById<TextView>(R.id.ega_tvServiceName).text = context.getString(it)
            // The description repeats the visible title, so speech output reads the same words.
            findViewById<TextView>(R.id.ega_tvServiceName).contentDescription = context.getString(it)
        }

    /**
     * Set the icon of this widget here.
     *
     * @param resource Optional drawableRes to set the icon.
     */
    fun setCategoryIcon(@DrawableRes resource: Int?): Unit? =
        resource?.let {
            findViewById<FloatingActionButton>(R.id.ega_fbServiceIcon).setImageResource(it)
        }

    /**
     * The argument is a color resource id, not an ARGB value, because it is resolved through
     * ContextCompat.getColor.
     */
    fun setCategoryColor(color: Int?): Unit? =
        color?.let {
            val colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, it))
            findViewById<FloatingActionButton>(R.id.ega_fbServiceIcon).backgroundTintList = colorStateList
        }
}
