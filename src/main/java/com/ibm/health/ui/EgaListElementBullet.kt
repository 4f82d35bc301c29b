/*
 * A text view that draws a bullet in front of its text and hides itself when that text is empty.
 * Each non-null text passed to setText is wrapped in a BulletSpan before it reaches the
 * superclass. This includes the ega_text attribute read during construction. Callers therefore set
 * plain text and never build the span themselves. Attributes are read once in init, and they
 * choose between a regular and a bold text appearance.
 */
package com.ibm.health.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.SpannableString
import android.text.style.BulletSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.ibm.health.ui.util.toVisibility

// Text view that prefixes its whole text with a bullet
class EgaListElementBullet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        setupAttributes(attrs)
    }

    /**
     * A null text is ignored entirely, so both visibility and the current text stay unchanged. An
     * empty text still reaches the superclass, while visibility is derived from emptiness via
     * toVisibility.
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        text?.let {
            visibility = (text.isNotEmpty()).toVisibility()

            val spannableString = SpannableString(text).apply {
                // The span covers the whole text with a 16 pixel gap between bullet and text; for
                // example "Milk" gets one span over indices 0 to 4.
                setSpan(BulletSpan(GAP_WIDTH), 0, text.length, 0)
            }
            super.setText(spannableString, type)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupAttributes(attrs: AttributeSet?) {
        // Without attributes, as for a view built in code, neither text nor a text appearance is
        // applied here.
        attrs?.let {
            val attributes = context.obtainStyledAttributes(
                attrs,
                R.styleable.EgaListElementBullet,
                0,
                0
            )

            attributes.getString(R.styleable.EgaListElementBullet_ega_text)?.let {
                text = it
            }

            // ega_text_bold defaults to false, so only an explicit true selects the header style.
            if (attributes.getBoolean(R.styleable.EgaListElementBullet_ega_text_bold, false)) {
                styleTextBold()
            } else {
                styleText()
            }

            attributes.recycle()
        }
    }

    private fun styleText() {
        // From API 23 the single-argument setTextAppearance is used; older releases need the
        // overload that takes a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setTextAppearance(R.style.EgaText)
        } else {
            setTextAppearance(context, R.style.EgaText)
        }
    }

    private fun styleTextBold() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setTextAppearance(R.style.EgaText_Header_3)
        } else {
            setTextAppearance(context, R.style.EgaText_Header_3)
        }
    }

    companion object {
        private const val GAP_WIDTH = 16
    }
}
