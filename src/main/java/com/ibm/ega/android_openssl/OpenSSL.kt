/*
 * Exposes native CMS and message decryption, signature verification and signer extraction to
 * Kotlin. The companion loads the crypto, ssl and security libraries when the class initializes,
 * which happens before any external call can run.
 */
package com.ibm.ega.android_openssl

class OpenSSL {

    companion object {
        /**
         * loadLibrary returns nothing, so these vals hold Unit. libcrypto loads first because
         * libssl links against it.
         */
        val libcrypto = System.loadLibrary("crypto")
        val libssl = System.loadLibrary("ssl")
        val libsecurity = System.loadLibrary("security")
    }

    @Throws(OpenSSLException::class)
    external fun decryptCms(
        encryptedDocument: ByteArray,
        privateKey: String
    ): ByteArray

    @Throws(OpenSSLException::class)
    external fun verifyCms(
        encryptedDocument: ByteArray
    ): ByteArray

    @Throws(OpenSSLException::class)
    external fun decrypt(
        encryptedMessage: String,
        privateKey: String,
        certificate: String
    ): ByteArray

    @Throws(OpenSSLException::class)
    external fun verify(
        signedMessage: String,
        certificate: String,
        trustedCertificates: Array<String>
    ): ByteArray

    @Throws(OpenSSLException::class)
    external fun extractSigner(
        encryptedMessage: String,
        certificate: String
    ): ByteArray

}
