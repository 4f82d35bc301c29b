package com.ibm.ega.android.inbox.models.dto

import com.ibm.ega.document.models.document.DocumentDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Internal InboxMessage DTO
 */
data class InboxMessageDTO(
    val id: String,
    val documentLink: String,
    val documentVendorType: String,
    val clientId: String,
    @Encrypted
    val documentDTO: DocumentDTO
)
