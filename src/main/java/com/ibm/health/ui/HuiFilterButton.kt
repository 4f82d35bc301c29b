/*
 * A FrameLayout that shows a label and a numeric badge from ega_hui_filter_button. The text, badge
 * number and text color are read from the XML attributes ega_text, ega_badge_number and
 * ega_text_color. Each property's getter reads back from its child view rather than its backing
 * field, so the views are the real state.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.ibm.health.ui.util.toVisibility

class HuiFilterButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle) {

    private val textView: TextView
        get() = findViewById(R.id.ega_hui_filter_button_text)

    private val badgeView: TextView
        get() = findViewById(R.id.ega_hui_filter_button_badge)

    /**
     * The getter parses the badge text as an Int; a value of 0 or less hides the badge but still
     * writes the number into it.
     */
    var badgeNumber: Int = 0
        get() = badgeView.text.toString().toInt()
        set(value) {
            field = value
            badgeView.visibility = (value > 0).toVisibility()
            badgeView.text = value.toString()
        }

    var text: String = ""
        get() = textView.text.toString()
        set(value) {
            field = value
            textView.text = value
        }

    /**
     * The initializer only stores the default in the backing field without calling the setter, so
     * the text view keeps its layout color until setupAttributes runs.
     */
    var textColor: Int = ContextCompat.getColor(context, R.color.ega_accent_01)
        @ColorInt get() = textView.currentTextColor
        set(@ColorInt value) {
            field = value
            textView.setTextColor(value)
        }

    /**
     * Inflation must come before setupAttributes, because the setters find their child views by
     * id.
     */
    init {
        initInflate()

        setupAttributes(attrs)
    }

    private fun initInflate() {
        inflate(context, R.layout.ega_hui_filter_button, this)
    }

    /**
     * Only runs when attrs is present; a button built in code without attrs keeps the layout's own
     * text, badge and color. A missing badge attribute resolves to 0 and hides the badge.
     */
    private fun setupAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HuiFilterButton, 0, 0)

            typedArray.getString(R.styleable.HuiFilterButton_ega_text)?.let {
                text = it
            }

            // The badge number
            badgeNumber = typedArray.getInt(R.styleable.HuiFilterButton_ega_badge_number, 0)

            // The text color
            @ColorInt val defaultColor = ContextCompat.getColor(context, R.color.ega_accent_01)
            textColor = typedArray.getColor(R.styleable.HuiFilterButton_ega_text_color, defaultColor)

            // Recycle the typed array
            typedArray.recycle()
        }
    }

}
