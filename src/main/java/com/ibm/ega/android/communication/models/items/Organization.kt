/*
 * Organization record with name, type codes, address, identifiers and contact points; it meets the
 * three provider interfaces through its overridden properties.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag

data class Organization(
    override val localIdentifier: String = "NONE",
    override val identifier: String = "NONE",
    val name: String? = null,
    val type: List<CodeableConcept> = emptyList(),
    val address: Address? = null,
    val identifiers: List<Identifier> = emptyList(),
    val telecom: List<ContactPoint> = emptyList(),
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val meta: Meta? = null
) : EgaIdentifierProvider, MetaProvider, ServerFlagProvider {
    companion object {
        /**
         * Builds a placeholder that holds only the local id, leaves identifier as "NONE" and sets
         * serverFlag to Preparing rather than the default Empty.
         */
        fun create(localId: String) =
            Organization(localId, "NONE", serverFlag = ServerFlag.Preparing)
    }
}
