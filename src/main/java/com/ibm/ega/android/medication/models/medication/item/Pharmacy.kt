package com.ibm.ega.android.medication.models.medication.item

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.OrganizationDTO
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.dto.coding.CodingDTO
import com.ibm.ega.android.communication.models.items.Address

/**
 * Internal representation of pharmacys.
 *
 * @constructor Creates a pharmacy.
 * @param name The name of the pharmacy.
 * @param address The address of the pharmacy.
 */
data class Pharmacy(
    val name: String?,
    val address: Address?
) {
    /**
     * Transforms pharmacy to its DTO representation.
     *
     * @return The pharmacy DTO representation, or null if the pharmacy has no name.
     */
    fun toDTO(): OrganizationDTO? {
        // A pharmacy without a name yields no DTO at all, so its address is dropped too, even when
        // one is set.
        return name?.let {
            // The name, code, display and text all pass through plainStringToBase64Value, but the
            // system URL stays plain. A set address becomes a one-element list.
            OrganizationDTO(
                name = it.plainStringToBase64Value(),
                address = address?.let { listOf(it.toDTO()) },
                type = listOf(
                    CodeableConceptDTO(
                        coding = listOf(
                            CodingDTO(
                                system = "http://fhir.health-app.example/CodeSystem/organizationtypes-de",
                                code = "apotheke".plainStringToBase64Value(),
                                version = null,
                                display = "Apotheke".plainStringToBase64Value()
                            )
                        ),
                        text = "Apotheke".plainStringToBase64Value()
                    )
                )
            )
        }
    }
}
