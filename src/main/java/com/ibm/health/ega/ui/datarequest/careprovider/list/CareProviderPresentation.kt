package com.ibm.health.ega.ui.datarequest.careprovider.list

import com.ibm.ega.android.datatransfer.models.CareProvider
import com.ibm.health.ega.ui.common.list.EgaListItemPresentation

/**
 * The presentation data class for a [CareProvider].
 *
 * @param[careProvider] the represented [CareProvider]
 * @param[selected] describes whether or not the [CareProviderPresentation] should be presented as selected
 */
data class CareProviderPresentation(
    val careProvider: CareProvider,
    private val selected: Boolean
) : EgaListItemPresentation {
    /**
     * The list item takes its identity from the provider's id.
     */
    override val id: String
        get() = careProvider.providerId
    /**
     * A provider without a name shows an empty title.
     */
    override val titleDisplayText: String
        get() = careProvider.name ?: ""

    override val isSelected: Boolean
        get() = selected
}
