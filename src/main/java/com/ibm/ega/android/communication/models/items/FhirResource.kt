/*
 * Shared resource contract; toReference builds a '#'-prefixed local reference, or null when id is
 * null.
 */
package com.ibm.ega.android.communication.models.items

interface FhirResource {
    val id: String?
    val resourceType: String
    fun toReference(): Reference? = id?.let { Reference("#$it", null) }
}
