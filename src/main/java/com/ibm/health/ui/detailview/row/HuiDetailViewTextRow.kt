/*
 * A label-and-text row with an optional icon, inflated from a layout into itself. Title, text and
 * icon can be set in XML through styleable attributes, which are read once at construction. They
 * can also be set later through the properties and the setIcon overloads, which write straight to
 * the child views.
 */
package com.ibm.health.ui.detailview.row

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.ibm.health.ui.R
import com.ibm.health.ui.util.readAttributes

/**
 * Show label and text inside row
 */
class HuiDetailViewTextRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Each access calls findViewById again, so no view reference is cached, and these getters only
     * work after inflation.
     */
    private val iconImageView: ImageView
        get() = findViewById(R.id.ega_hui_base_text_row_icon)

    private val titleTextView: TextView
        get() = findViewById(R.id.ega_hui_base_text_row_title)

    private val textTextView: TextView
        get() = findViewById(R.id.ega_hui_base_text_row_text)

    /**
     * Backed by the TextView itself: the getter reads back whatever text the view currently holds,
     * with no separate field.
     */
    var title: String
        set(value) {
            titleTextView.text = value
        }
        get() = titleTextView.text.toString()

    var text: String
        set(value) {
            textTextView.text = value
        }
        get() = textTextView.text.toString()

    init {
        // Order matters, because attributes are applied to child views that exist only once
        // inflated.
        initInflate()
        setupAttributes(attrs)
    }

    fun setIcon(drawable: Drawable?) {
        iconImageView.setImageDrawable(drawable)
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        iconImageView.setImageResource(iconRes)
    }

    private fun initInflate() {
        inflate(context, R.layout.ega_hui_base_text_row, this)
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        // Attributes left out of the XML are skipped, so their views keep the layout's defaults.
        attrs?.let {
            attrs.readAttributes(R.styleable.HuiDetailViewTextRow, context) {
                getString(R.styleable.HuiDetailViewTextRow_ega_title)?.let {
                    title = it
                }
                getString(R.styleable.HuiDetailViewTextRow_ega_text)?.let {
                    text = it
                }
                getDrawable(R.styleable.HuiDetailViewTextRow_ega_icon)?.let {
                    setIcon(it)
                }
            }
        }
    }
}
