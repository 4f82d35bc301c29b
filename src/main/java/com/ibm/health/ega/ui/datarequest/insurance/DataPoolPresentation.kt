/*
 * Pairs a data pool with its title and selection flag for the shared list item contract; the
 * pool's JSON value becomes the item id.
 */
package com.ibm.health.ega.ui.datarequest.insurance

import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.health.ega.ui.common.list.EgaListItemPresentation

data class DataPoolPresentation(
    val title:String,
    val type: DataPool,
    val selected: Boolean
) : EgaListItemPresentation {
    override val isSelected: Boolean get() = selected
    override val id: String get() = type.jsonValue()
    override val titleDisplayText: String get() = title
}
