/*
 * Draws the common divider drawable as the background of a full-width FrameLayout. The view sets
 * its own drawable and layout params, so no XML attributes are needed.
 */
package com.ibm.health.ui.separator

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.ibm.health.ui.R

class EgaDivider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        background =
            ContextCompat.getDrawable(context, R.drawable.ega_common_line_divider)
        // With no children and WRAP_CONTENT, the height comes from the background drawable's
        // minimum height. Inflating from XML replaces these params with the parent's.
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
