package com.ibm.ega.android.communication.models.dto

/**
 * Interface to implement if class is a FHIR resource
 */
interface FhirResourceDTO {
    /**
     * Both values may be null, so callers must check them before relying on them.
     */
    val resourceType: String?
    val id: String?
}
