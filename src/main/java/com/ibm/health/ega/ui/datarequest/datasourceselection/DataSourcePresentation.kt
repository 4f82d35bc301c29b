/*
 * Wraps one data source as a list item, passing title, subtitle and selection state through the
 * list-item interface properties.
 */
package com.ibm.health.ega.ui.datarequest.datasourceselection

import com.ibm.health.ega.ui.common.list.EgaListItemPresentation

data class DataSourcePresentation(
    val title: String,
    val subtitle: String,
    val type: DataSourceType,
    private val selected: Boolean
) : EgaListItemPresentation {

    override val isSelected: Boolean
        get() = selected

    /**
     * The id is the enum constant name, such as "GDT", so two entries of the same type get equal
     * ids.
     */
    override val id: String
        get() = type.name
    override val titleDisplayText: String
        get() = title
    override val subtitleDisplayText: String
        get() = subtitle

    enum class DataSourceType {
        HOSPITAL,
        INSURANCE,
        KVCONNECT,
        GDT
    }
}
