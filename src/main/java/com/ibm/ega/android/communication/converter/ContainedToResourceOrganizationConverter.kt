/*
 * Turns a contained organization into a standalone organization and back, reshaping the fields
 * where the two models differ in how many values they hold.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.items.ContainedOrganization
import com.ibm.ega.android.communication.models.items.Organization

class ContainedToResourceOrganizationConverter :
    ModelConverter<ContainedOrganization, Organization> {

    /**
     * Null lists become empty lists, and only the first address is kept: addresses [A, B] yield
     * address A, and B is dropped.
     */
    override fun to(objFrom: ContainedOrganization): Organization =
        Organization(
            name = objFrom.name,
            type = objFrom.type ?: emptyList(),
            address = objFrom.address?.firstOrNull(),
            identifiers = objFrom.identifier ?: emptyList(),
            telecom = objFrom.telecom ?: emptyList()
        )

    /**
     * A single address is wrapped into a one-element list, and a null address stays null.
     */
    override fun from(objOf: Organization) = ContainedOrganization(
        name = objOf.name,
        type = objOf.type,
        address = objOf.address?.let { listOf(it) },
        identifier = objOf.identifiers,
        telecom = objOf.telecom
    )
}
