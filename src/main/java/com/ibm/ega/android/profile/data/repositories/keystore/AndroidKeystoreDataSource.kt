/*
 * Stores one key pair per local user in a KeyStore under a user-specific alias, and reads, checks
 * and deletes that pair. Every operation is wrapped in defer, so the keystore is loaded and
 * touched only at subscription, and each one calls load(null) first. The private key is stored as
 * a key entry whose chain is a certificate generated from the pair, and the public key is read
 * back from that certificate rather than from the entry.
 */
package com.ibm.ega.android.profile.data.repositories.keystore

import com.ibm.ega.android.communication.LocalUser
import com.ibm.ega.encryption.engine.CertificateGenerator
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.security.KeyPair
import java.security.KeyStore
import java.security.PublicKey
import java.security.cert.X509Certificate

/**
 * Interaction class to store KeyPairs to Android keystore.
 */
class AndroidKeystoreDataSource(
    private val keystore: KeyStore,
    private val localUser: LocalUser,
    private val certificateGenerator: CertificateGenerator = CertificateGenerator()
) : KeystoreDataSource {

    companion object {
        const val KEY_PAIR_ALIAS = "com.ibm.ega.keypair"
    }

    /**
     * Fixed at construction from the constructor's user, so every operation except clearUser with
     * an explicit user works on this alias.
     */
    private val keyPairAlias = aliasForUser(localUser)

    /**
     * The default user gets the bare prefix, while another user with identifier abc gets the
     * prefix followed by .abc, so every alias made here starts with KEY_PAIR_ALIAS.
     */
    private fun aliasForUser(user: LocalUser) = when (user) {
        is LocalUser.DefaultUser -> KEY_PAIR_ALIAS
        is LocalUser.Other -> "$KEY_PAIR_ALIAS.${user.identifier}"
    }

    private fun generateCert(keyPair: KeyPair): X509Certificate {
        return certificateGenerator.generate(KeyPair(keyPair.public, keyPair.private))
    }

    override fun getPublicKey(): Maybe<PublicKey> {
        return Maybe.defer {
            // android keystore key pairs does not store public key sep. So we have to load it from certificate
            keystore.load(null)
            val cert = keystore.getCertificate(keyPairAlias)
            if (cert != null) {
                Maybe.just(cert.publicKey)
            } else {
                Maybe.empty()
            }
        }
    }

    override fun isKeyPairPresent(): Single<Boolean> = Single.defer {
        keystore.load(null)
        Single.just(keystore.containsAlias(keyPairAlias))
    }

    override fun putKeyPair(keyPair: KeyPair): Single<KeyPair> = Single.defer {
        keystore.load(null)
        // Stored with a null password, and an existing entry under the same alias is overwritten.
        keystore.setKeyEntry(keyPairAlias, keyPair.private, null, arrayOf(generateCert(keyPair)))
        Single.just(keyPair)
    }

    override fun getKeyPair(): Single<KeyPair> = Single.defer {
        keystore.load(null)
        val keyEntry = keystore.getEntry(keyPairAlias, null)
        // A missing entry, or an entry that is not a private key entry, ends as an error rather
        // than an empty result.
        if (keyEntry is KeyStore.PrivateKeyEntry) {
            val cert = keystore.getCertificate(keyPairAlias)
            val pbk = cert.publicKey
            val pvk = keyEntry.privateKey
            Single.just(KeyPair(pbk, pvk))
        } else {
            Single.error(IllegalStateException("No keypair found in keystore"))
        }
    }

    override fun clearUser(user: LocalUser?): Completable {
        // The alias is computed when clearUser is called, not at subscription, and a null argument
        // falls back to the constructor's user.
        val alias = aliasForUser(user ?: localUser)
        return Completable.defer {
            keystore.load(null)
            keystore.deleteEntry(alias)
            Completable.complete()
        }
    }

    override fun clearAllUsers(): Completable = Completable.defer {
        keystore.load(null)
        val allAliases = keystore.aliases().toList()
        val egaUserAliases = mutableListOf<String>()
        for (alias in allAliases) {
            // The prefix match also catches the default user's alias, so entries for all users are
            // removed together; aliases are collected first and deleted afterwards.
            if (alias.startsWith(KEY_PAIR_ALIAS)) {
                egaUserAliases.add(alias)
            }
        }
        for (alias in egaUserAliases) {
            keystore.deleteEntry(alias)
        }
        Completable.complete()
    }
}
