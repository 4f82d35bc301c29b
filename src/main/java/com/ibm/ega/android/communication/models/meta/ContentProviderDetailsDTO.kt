/*
 * Holds optional provider details for a record's metadata; only additionalId lacks a default.
 */
package com.ibm.ega.android.communication.models.meta

data class ContentProviderDetailsDTO(
    val businessObjectId: String? = null,
    val businessObjectContentHash: String? = null,
    val additionalId: String?,
    val dataPool: String? = null,
    val eGAOnly: Boolean? = null
)
