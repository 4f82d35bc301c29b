package com.ibm.ega.android.datatransfer.models

/**
 * Data class representing a log entry of a care provider data retrieval.
 */
data class CareProviderLogEntry(val id: String, val revision: String, val deleted: Boolean, val type: String, val userId: String, val providerId: String, val hospitalChain: String, val created: String, val numberOfRetrievedDocuments: Int)
