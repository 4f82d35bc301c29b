/*
 * Converts a contained practitioner to a standalone practitioner and back, collapsing lists to
 * single values or wrapping single values into lists.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.items.ContainedPractitioner
import com.ibm.ega.android.communication.models.items.Practitioner

class ContainedToResourcePractitionerConverter :
    ModelConverter<ContainedPractitioner, Practitioner> {

    /**
     * Name, qualification and address keep only their first element, so [N1, N2] yields N1, and a
     * null or empty list gives null; null telecom and identifier lists become empty.
     */
    override fun to(objFrom: ContainedPractitioner) = Practitioner(
        name = objFrom.name?.firstOrNull(),
        qualification = objFrom.qualification?.firstOrNull(),
        address = objFrom.address?.firstOrNull(),
        telecom = objFrom.telecom ?: emptyList(),
        identifiers = objFrom.identifier ?: emptyList()
    )

    /**
     * The id is always the fixed string "NONE", and to drops the id, so to followed by from does
     * not bring back the original id.
     */
    override fun from(objOf: Practitioner) = ContainedPractitioner(
        id = "NONE",
        name = objOf.name?.let { listOf(it) },
        address = objOf.address?.let { listOf(it) },
        qualification = objOf.qualification?.let { listOf(it) },
        identifier = objOf.identifiers,
        telecom = objOf.telecom
    )
}
