/*
 * Holds a practitioner, an organization and a Gdt profile together as one value.
 */
package com.ibm.ega.android.gdt.models.item

import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.items.Practitioner

data class GdtRegistrationResult(
    val practitioner: Practitioner,
    val organization: Organization,
    val gdtProfile: GdtProfile
)
