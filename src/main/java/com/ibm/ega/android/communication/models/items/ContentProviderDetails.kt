/*
 * Holds a record's optional provider identifiers, content hash, data pool name and eGAOnly flag,
 * and implements java.io.Serializable.
 */
package com.ibm.ega.android.communication.models.items

import java.io.Serializable

data class ContentProviderDetails(
    val businessObjectId: String?,
    val businessObjectContentHash: String?,
    val additionalId: String?,
    val dataPool: String?,
    val eGAOnly: Boolean?
) : Serializable
