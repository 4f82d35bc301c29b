/*
 * Single-choice selection: selectedPosition holds the chosen row, or -1 for none, and every change
 * refreshes the adapter so the checkmarks redraw.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet

class HuiSingleSelectableList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HuiSelectableList(context, attrs, defStyleAttr) {

    private var noClearSelection = false

    var selectedPosition = -1
        set(selectedPosition) {
            field = selectedPosition
            adapter?.notifyDataSetChanged()
        }

    override fun onItemSelected(position: Int) {
        // Tapping the selected row again clears it unless setNoClearSelection was called. With 2
        // selected, tapping 2 gives -1, or keeps 2 when clearing is blocked; tapping 3 gives 3.
        if (selectedPosition == position && !noClearSelection) clearSelection() else selectedPosition = position
        adapter?.notifyDataSetChanged()
        super.onItemSelected(position)
    }

    override fun clearSelection() {
        selectedPosition = -1
    }

    override fun isSelected(position: Int) = selectedPosition == position

    /**
     * for developer setNoClearSelection() => means clearing selection off is not allowed
     */
    fun setNoClearSelection() {
        noClearSelection = true
    }
}
