/*
 * getEncryptionKey hands the key id and API key to EncryptionNetworkDataSource and returns its
 * Single unchanged.
 */
package com.ibm.ega.android.communication.data.repositories.encryption

import com.ibm.ega.android.communication.models.items.KeyExchange

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Repository for encryption key retrieval, without caching
 */
@Singleton
class EncryptionRepository @Inject constructor(
    private val network: EncryptionNetworkDataSource
) {
    fun getEncryptionKey(keyId: String, apiKey: String): Single<KeyExchange> {
        return network.get(keyId, apiKey)
    }
}
