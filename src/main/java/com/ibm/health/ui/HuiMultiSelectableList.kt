/*
 * Extends the selectable list with a set of selected positions that each tap toggles, instead of a
 * single choice. The list is replaced rather than mutated, and each replacement tells the adapter
 * to redraw, so isSelected answers for every row.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet

/**
 * A multiple-choice checklist with the opportunity to select/deselect items.
 */
@Suppress("unused")
class HuiMultiSelectableList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HuiSelectableList(context, attrs, defStyleAttr) {

    /**
     * Keeps tap order and holds each position at most once, because onItemSelected adds a position
     * only when it is missing.
     */
    var selectedPositions: List<Int> = listOf()
        set(value) {
            field = value
            adapter?.notifyDataSetChanged()
        }

    override fun onItemSelected(position: Int) {
        // Toggle example: starting from [1, 3], tapping 3 gives [1], and tapping 2 gives [1, 3,
        // 2].
        selectedPositions = if (selectedPositions.contains(position)) {
            selectedPositions - position
        } else {
            selectedPositions + position
        }
        adapter?.notifyDataSetChanged()
    }

    override fun clearSelection() {
        // Assigning through the setter also refreshes the adapter.
        selectedPositions = listOf()
    }

    override fun isSelected(position: Int): Boolean = selectedPositions.contains(position)
}
