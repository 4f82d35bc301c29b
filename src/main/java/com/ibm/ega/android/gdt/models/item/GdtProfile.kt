/*
 * Defines the Gdt profile model with local and remote identifiers, a client id, a server flag and
 * optional metadata.
 */
package com.ibm.ega.android.gdt.models.item

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.ServerFlagProvider

/**
 * Data class describing the Gdt profile
 */
data class GdtProfile(
    override val localIdentifier: String,
    override val identifier: String,
    val clientId: String,
    override val serverFlag: ServerFlag,
    override val meta: Meta? = null
): EgaIdentifierProvider,
    MetaProvider,
    ServerFlagProvider {
    /**
     * create needs only a local id: identifier is the fixed text NONE, clientId is empty,
     * serverFlag is Preparing and meta keeps its null default.
     */
    companion object {
        fun create(localId: String): GdtProfile {
            return GdtProfile(
                localIdentifier = localId,
                identifier = "NONE",
                clientId = "",
                serverFlag = ServerFlag.Preparing
            )
        }
    }
}
