package com.ibm.ega.android.kvconnect.models.item

import com.google.gson.annotations.SerializedName
import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectNetworkDatasource
import com.ibm.ega.document.models.kvconnect.KvConnectAttachment
import java.security.cert.X509Certificate

/**
 * The items of the KV-Connect mail service.
 */
object KVConnect {

    /**
     * A decrypted and verified KV-Connect mail with its [attachments].
     */
    data class Message(
        val id: String,
        val sender: Sender,
        val attachments: List<KvConnectAttachment>? = null,
        override val serverFlag: ServerFlag = ServerFlag.Empty
    ) : EgaIdentifierProvider, ServerFlagProvider {
        override val identifier: String
            get() = id
        override val localIdentifier: String
            get() = id
    }

    /**
     * The signer of a mail: mail [address] and [name] from the subject of its [certificate].
     */
    data class Sender(
        val address: String,
        val name: String,
        val certificate: X509Certificate
    )

    /**
     * An entry of the inbox listing; the mail itself is loaded by [id].
     */
    data class MessageReference(
        val id: String
    )

    /**
     * The KV-Connect profile of the user: its certificate and the chain of the KV-Connect CA, both PEM encoded.
     */
    data class Profile(
        @SerializedName("certificate") val certificatePem: String,
        val certificateChain: List<String> = emptyList()
    ) {
        val certificate: X509Certificate
            get() = KVConnectNetworkDatasource.mapCertificates(listOf(certificatePem)).first()
    }
}
