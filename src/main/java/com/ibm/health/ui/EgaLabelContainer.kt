/*
 * A row showing a title, an optional value and an optional tinted icon, each set from XML
 * attributes and adjustable afterwards through properties. The value and icon views are hidden
 * with GONE when given null (or, for the value, blank input), so the layout closes the gap.
 * Getters for title, value and icon read the child views, and setIconAction hands the container
 * itself to the click callback.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.ega_common_label_container.view.*

/**
 * A label container showing a title, an optional value and an optional icon
 */
class EgaLabelContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Resource id of the fallback tint, resolved to a color int with ContextCompat.getColor
         * wherever it is used.
         */
        @ColorRes
        private val defaultIconColor = R.color.ega_text_02
    }
    init {
        inflate(context, R.layout.ega_common_label_container, this)
        context.theme.obtainStyledAttributes(attrs, R.styleable.EgaLabelContainer, 0, 0).apply {
            title = getString(R.styleable.EgaLabelContainer_ega_title) ?: ""
            value = getString(R.styleable.EgaLabelContainer_ega_value) ?: ""
            // A missing ega_icon attribute yields null, which hides the icon view.
            icon = getDrawable(R.styleable.EgaLabelContainer_ega_icon)
            // Falls back to ega_text_02 when no ega_icon_color is given.
            iconColor = getColor(R.styleable.EgaLabelContainer_ega_icon_color,
                ContextCompat.getColor(context, defaultIconColor)
            )
            recycle()
        }
    }

    var icon: Drawable? = null
        get() = ega_label_container_icon.drawable
        set(value) {
            field = value
            if (value == null) {
                ega_label_container_icon.visibility = View.GONE
            } else {
                ega_label_container_icon.setImageDrawable(value)
                ega_label_container_icon.visibility = View.VISIBLE
            }
        }

    @ColorInt
    var iconColor: Int = ContextCompat.getColor(context, defaultIconColor)
        set(value) {
            field = value
            // ImageView.setColorFilter with a single color int tints the icon using SRC_ATOP.
            ega_label_container_icon.setColorFilter(value)
        }

    var title: String?
        get() = ega_label_container_title.text.toString()
        set(value) {
            ega_label_container_title.text = value
        }

    var value: String?
        get() = ega_label_container_value.text.toString()
        set(value) {
            // A null, empty or whitespace value hides the view without changing its text, so the
            // getter keeps returning the earlier text; setting "5 kg" and then "" reads back "5
            // kg".
            if (value.isNullOrBlank()) {
                ega_label_container_value.visibility = View.GONE
            } else {
                ega_label_container_value.visibility = View.VISIBLE
                ega_label_container_value.text = value
            }
        }

    fun setIconAction(onClickListener: (EgaLabelContainer) -> Unit) {
        // The callback receives the container rather than the clicked icon view.
        ega_label_container_icon.setOnClickListener { onClickListener(this) }
    }
}
