/*
 * Carries a coding's four fields as nullable plain strings, without defaults.
 */
package com.ibm.ega.android.communication.models.dto.coding

data class CodingDTOPlain(
    val system: String?,
    val code: String?,
    val version: String?,
    val display: String?
)
