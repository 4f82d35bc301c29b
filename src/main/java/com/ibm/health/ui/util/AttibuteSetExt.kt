/*
 * Reads styled attributes from an attribute set through a caller block that gets the typed array
 * as both receiver and argument.
 */
package com.ibm.health.ui.util

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

inline fun AttributeSet.readAttributes(
    stylable: IntArray,
    context: Context,
    readBlock: TypedArray.(TypedArray) -> Unit
) {
    context.theme.obtainStyledAttributes(this, stylable, 0, 0).let {
        try {
            it.readBlock(it)
        } finally {
            // Recycling runs in finally, so it also happens when the block throws.
            it.recycle()
        }
    }
}
