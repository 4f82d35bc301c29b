/*
 * Draws a horizontal divider below each RecyclerView item of one chosen view type. The constructor
 * loads the divider drawable and gives the base DividerItemDecoration an empty ShapeDrawable in
 * its place. onDrawOver then walks the attached children and paints the loaded drawable below each
 * child whose adapter view type matches itemViewType.
 */
package com.ibm.health.ui.decorations

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ui.R

class EgaDividerItemDecoration(val context: Context,
                               val orientation: Int,
                               private val itemViewType: Int): DividerItemDecoration(context, orientation)
{
    /**
     * Divider actually painted; it is assigned only when the drawable resource resolves.
     */
    private lateinit var divider: Drawable

    init
    {
        ContextCompat.getDrawable(context, R.drawable.ega_common_line_divider).let {
            if (it != null)
            {
                drawable = ShapeDrawable() // empty base divider; the real one is drawn in onDrawOver
                divider = it
            }
        }
    }

    /**
     * Runs after the items are drawn, so the divider sits on top of them; it spans the parent's
     * width inside its left and right padding.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount
        for (i in 0 until childCount)
        {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Children without an adapter position, such as views being removed, are skipped, as
            // is any item whose view type differs.
            if (position != RecyclerView.NO_POSITION && parent.adapter?.getItemViewType(position) == itemViewType)
            {
                val params = child.layoutParams as RecyclerView.LayoutParams
                // The divider starts just below the child's bottom margin: with bottom 200, margin
                // 8 and an intrinsic height of 2 it covers 208 to 210.
                val top = child.bottom + params.bottomMargin
                val bottom = top + divider.intrinsicHeight
                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            }
        }
    }
}
