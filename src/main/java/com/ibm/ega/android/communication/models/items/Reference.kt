package com.ibm.ega.android.communication.models.items

data class Reference(
    val reference: String? = null,
    val display: String? = null
) {
    companion object {
        const val FHIR_CONTAINED_PREFIX = "#"
    }

    /**
     * Id of the referenced resource: the contained id without its prefix,
     * otherwise the last path segment of the reference.
     */
    val id: String?
        get() = reference?.let {
            // For example "#med1" gives "med1", "Patient/42" gives "42"; a reference without "/"
            // stays whole.
            if (it.startsWith(FHIR_CONTAINED_PREFIX)) it.removePrefix(FHIR_CONTAINED_PREFIX)
            else it.substringAfterLast("/")
        }
}
