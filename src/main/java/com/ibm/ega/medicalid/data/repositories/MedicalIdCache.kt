package com.ibm.ega.medicalid.data.repositories

import com.ibm.ega.medicalid.models.item.MedicalId

/**
 * Cache for accessing cached medical id data through the repository.
 * Currently it is a simple in-memory object.
 */
data class MedicalIdCache(
    internal var medicalId: MedicalId? = null
)
