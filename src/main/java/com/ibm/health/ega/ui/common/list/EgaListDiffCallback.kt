/*
 * Compares an old and a new item list for DiffUtil. Rows match by id, and a matched row counts as
 * unchanged only when the two items are equal, so an item whose isSelected flips is bound again.
 */
package com.ibm.health.ega.ui.common.list

import androidx.recyclerview.widget.DiffUtil

class EgaListDiffCallback<T : EgaListItemPresentation>(
        private val oldList: List<T>,
        private val newList: List<T>
) :
        DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
