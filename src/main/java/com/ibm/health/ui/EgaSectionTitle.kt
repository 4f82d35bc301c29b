/*
 * Shows a single section heading whose text can come from XML, a plain string or a string
 * resource. Construction inflates the layout before reading attributes, so the title setter finds
 * its TextView.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout

class EgaSectionTitle @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var title: String? = null
        get() {
            // In the layout editor preview, the getter returns an empty string instead of reading
            // the view.
            return if (!isInEditMode) {
                findViewById<TextView>(R.id.ega_component_section_title).text.toString()
            } else {
                ""
            }
        }
        set(value) {
            field = value
            findViewById<TextView>(R.id.ega_component_section_title).text = value
        }

    init {
        initInflate()
        setupAttributes(attrs)
    }

    /**
     * Resolves the resource and goes through the title property, so both ways of setting the title
     * reach the same TextView.
     */
    fun setTitle(@StringRes title: Int) {
        this.title = context.getString(title)
    }

    private fun initInflate() {
        View.inflate(context, R.layout.ega_common_component_section_title, this)
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        if (null != attrs) {
            context.obtainStyledAttributes(attrs, R.styleable.EgaSectionTitle, 0, 0)
                .apply { getString(R.styleable.EgaSectionTitle_ega_title)?.let { title = it } }
                .recycle()
        }
    }

}
