/*
 * Holds a nullable list of references, which may be absent or empty.
 */
package com.ibm.ega.android.communication.models.dto

data class EvidenceDTO(
    val detail: List<ReferenceDTO>?
)
