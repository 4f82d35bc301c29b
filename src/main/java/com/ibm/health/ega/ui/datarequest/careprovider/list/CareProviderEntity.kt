/*
 * Stores a care provider's id, optional name and hospital chain, and public key; EMPTY holds all
 * defaults.
 */
package com.ibm.health.ega.ui.datarequest.careprovider.list

import com.ibm.health.ega.ui.common.persistence.StoreEntity

data class CareProviderEntity(
    val providerId: String = "",
    val name: String? = null,
    val hospitalChain: String? = null,
    val publicKey: String = ""
) : StoreEntity {
    companion object {
        val EMPTY = CareProviderEntity()
    }
}
