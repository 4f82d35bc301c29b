/*
 * Draws the inline divider drawable across the full width, inset by margins taken from grid
 * dimension resources.
 */
package com.ibm.health.ui.separator

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.ibm.health.ui.R

class EgaInlineDivider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        background =
            ContextCompat.getDrawable(context, R.drawable.ega_common_inline_divider)

        // LayoutParams here is FrameLayout's, which carries margins. Only parents that read margin
        // params honour them.
        val layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val resources = context.resources
        // The order is left, top, right, bottom: ega_grid_three on both sides and ega_grid_half
        // above and below, each rounded to whole pixels.
        layoutParams.setMargins(
            resources.getDimensionPixelSize(R.dimen.ega_grid_three),
            resources.getDimensionPixelSize(R.dimen.ega_grid_half),
            resources.getDimensionPixelSize(R.dimen.ega_grid_three),
            resources.getDimensionPixelSize(R.dimen.ega_grid_half)
        )

        // The "this." is needed because the local val shadows the view's layoutParams property.
        this.layoutParams = layoutParams
    }
}
