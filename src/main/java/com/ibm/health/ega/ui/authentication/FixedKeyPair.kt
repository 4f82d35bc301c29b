package com.ibm.health.ega.ui.authentication

import java.security.KeyPair
import java.security.KeyPairGenerator

/**
 * The key pair used when an AuthenticationConfig asks for the default key pair: made on first use and the same for
 * every login of the process, instead of one made and stored per user.
 */
object FixedKeyPair {
    private const val KEY_SIZE = 4096

    val value: KeyPair by lazy {
        KeyPairGenerator.getInstance("RSA").apply { initialize(KEY_SIZE) }.generateKeyPair()
    }
}
