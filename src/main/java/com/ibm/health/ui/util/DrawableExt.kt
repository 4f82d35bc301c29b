/*
 * Tints a drawable with a color resource, replacing any color filter it already has.
 */
package com.ibm.health.ui.util

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun Drawable.setColorFilter(context: Context, @ColorRes color: Int) {
    // SRC_ATOP paints the color only over the drawable's own pixels, so its shape and transparency
    // stay intact.
    this.colorFilter = PorterDuffColorFilter(
        ContextCompat.getColor(context, color),
        PorterDuff.Mode.SRC_ATOP
    )
}
