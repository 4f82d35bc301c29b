package com.ibm.ega.android.communication.models.items

import java.io.Serializable

/**
 * Symmetric key resource.
 */
data class SymmetricKey(
    val encoded: String,
    val created: String?,
    val signed: String
) : Serializable
