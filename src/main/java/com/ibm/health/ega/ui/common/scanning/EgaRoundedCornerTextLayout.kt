/*
 * Inflates its own child layout into this frame, takes its text from the ega_rctl_text XML
 * attribute, and switches the root background when the shared config flags the new design. Later
 * writes to text go straight to the inner text view.
 */
package com.ibm.health.ega.ui.common.scanning

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.ibm.health.ega.ui.R
import com.ibm.health.ui.internalHuiConfig

class EgaRoundedCornerTextLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    var text: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.ega_rounded_corner_layout_text).text = value
        }

    init {
        // Must run before text is set below, because the setter looks up the inflated text view.
        View.inflate(context, R.layout.ega_common_rounded_corner_text_layout, this)

        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.EgaRoundedCornerTextLayout, defStyleAttr, 0)
        try {
            text = typedArray.getString(R.styleable.EgaRoundedCornerTextLayout_ega_rctl_text)
        } finally {
            typedArray.recycle()
        }

        if (internalHuiConfig.isNewDesign) {
            findViewById<FrameLayout>(R.id.root_view).apply {
                setBackgroundResource(R.drawable.ega_hui_rounded_view_bg)
            }
        }
    }
}
