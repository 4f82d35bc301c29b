package com.ibm.ega.android.datatransfer.models

/**
 * Data class representing a care provider with its public key
 */
data class CareProvider(val providerId: String, val name: String?, val hospitalChain: String?, val publicKey: String)
