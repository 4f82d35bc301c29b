/*
 * Holds a key pair with the private key first, the reverse of the order AsymmetricKeyEncryptor
 * takes.
 */
package com.ibm.ega.android.communication.encryption

import java.security.PrivateKey
import java.security.PublicKey

data class EgaKeyPair(val privateKey: PrivateKey, val publicKey: PublicKey)
