/*
 * Holds a care provider's id, name, hospital chain and public key, each of which may be null.
 */
package com.ibm.ega.android.datatransfer.models.dto

data class CareProviderDTO(
    val providerId: String?,
    val name: String?,
    val hospitalChain: String?,
    val publicKey: String?
)
