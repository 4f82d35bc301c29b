/*
 * Models a FHIR List resource with a title, entries and extensions; status and mode have defaults.
 * Its reference reuses the inherited one and adds the title as display text.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.communication.models.FhirResourceType

data class ListItem(
    override val id: String? = null,
    val title: String? = null,
    val extension: List<Extension> = emptyList(),
    val status: String = STATUS_DEFAULT,
    val mode: String? = MODE_DEFAULT,
    val code: ListItemCodeableConcept? = null,
    val entry: List<Reference> = emptyList(),
    val extensionEntry: List<Extension> = emptyList()
) : FhirResource {

    override val resourceType: String = FhirResourceType.LIST.resourceType

    /**
     * A null inherited reference stays null, so the title is then dropped.
     */
    override fun toReference(): Reference? = super.toReference()?.copy(display = title)

    companion object {
        const val ID_PREFIX = "list"
        const val STATUS_DEFAULT = "current"
        const val MODE_DEFAULT = "snapshot"
    }
}
