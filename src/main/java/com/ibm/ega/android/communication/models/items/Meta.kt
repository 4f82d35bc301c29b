/*
 * Bundles an item's metadata into one immutable value that can be passed through Java
 * serialization.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.communication.models.meta.Author
import java.io.Serializable
import org.threeten.bp.ZonedDateTime

/**
 * Only author and version are required; every other field may be null.
 */
data class Meta(
    val symmetricKey: SymmetricKey?,
    val author: Author,
    val version: String,
    val userId: String?,
    val lastUpdate: ZonedDateTime?,
    val sortDate: ZonedDateTime?,
    val creationDate: ZonedDateTime?,
    val contentProviderDetails: ContentProviderDetails?
) : Serializable
