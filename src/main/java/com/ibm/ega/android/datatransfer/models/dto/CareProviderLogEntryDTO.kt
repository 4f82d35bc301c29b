/*
 * Carries one care provider log entry with type, user, provider, creation time and retrieved
 * document count, each of which may be null.
 */
package com.ibm.ega.android.datatransfer.models.dto

data class CareProviderLogEntryDTO(
    val id: String?,
    val revision: String?,
    val deleted: Boolean?,
    val type: String?,
    val userId: String?,
    val providerId: String?,
    val hospitalChain: String?,
    val created: String?,
    val numberOfRetrievedDocuments: Int?
)
