package com.ibm.health.ui.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Insets every grid cell by [horizontalInset] pixels on the left and right and by [verticalInset]
 * pixels on the top and bottom.
 */
class GridInsetDecoration(
    private val horizontalInset: Int,
    private val verticalInset: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(horizontalInset, verticalInset, horizontalInset, verticalInset)
    }
}
