package com.ibm.ega.android.communication.models.items

interface FhirResource {
    fun getId(): String?
    fun getResourceType(): String
    /**
     * Builds a local reference from the id. Id "med1" gives "#med1"; a null id gives no reference.
     */
    fun toReference(): Reference? = getId()?.let { Reference("#$it", null) }
}
