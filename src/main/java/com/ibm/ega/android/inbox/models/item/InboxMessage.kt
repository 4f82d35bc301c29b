/*
 * Models one inbox message with its Document and the link, client and vendor strings that come
 * with it.
 */
package com.ibm.ega.android.inbox.models.item

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import com.ibm.ega.document.models.document.Document

/**
 * Both identifiers default to id and serverFlag defaults to ServerFlag.Empty; document is the only
 * mutable property.
 */
data class InboxMessage(
    val id: String,
    var document: Document,
    val documentLink: String,
    val clientId: String,
    val documentVendorType: String,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val localIdentifier: String = id,
    override val identifier: String = id
) : ServerFlagProvider, EgaIdentifierProvider
