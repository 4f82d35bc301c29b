package com.ibm.ega.android.communication.interactor.encryption

import com.ibm.ega.android.communication.models.items.KeyExchange
import io.reactivex.Single

/**
 *  Outside consumer view. Holds none or refers to other interactors, offering additional consumer related functionality on top of the exposed models.
 *
 *  An encryption interactor describes the interface for accessing and creating encryptions.
 */
interface EgaEncryptionInteractor {

    /**
     * Retrieves an encryption key for the given [keyId] and [apiKey]
     *
     * @param keyId The id of the key.
     * @param apiKey The api key to get the key for.
     */
    fun getEncryptionKey(keyId: String, apiKey: String): Single<KeyExchange>

    /**
     * Encrypts the given [toEncrypt] string to a hex String using the key.
     *
     * @param toEncrypt The string to encrypt.
     * @param key The Base64 encoded key to encrypt the string with.
     */
    fun encrypt(toEncrypt: String, key: String): Single<String>

}
