/*
 * Turns a private key or an X.509 certificate into PEM text by writing it through a Bouncy Castle
 * PEM writer into an in-memory string buffer.
 */
package com.ibm.ega.android.common.util

import java.io.IOException
import java.io.StringWriter
import java.security.PrivateKey
import java.security.cert.X509Certificate
import org.bouncycastle.openssl.jcajce.JcaPEMWriter

/**
 * Converts private keys and certificates into PEM encoded strings.
 */
object PEMUtils {

    @Throws(IOException::class)
    fun toPem(privateKey: PrivateKey): String {
        val stringWriter = StringWriter()
        // Flushing and closing before the buffer is read moves any output the writer still holds
        // into it, and both overloads repeat this sequence.
        JcaPEMWriter(stringWriter).apply {
            writeObject(privateKey)
            flush()
            close()
        }
        return stringWriter.toString()
    }

    @Throws(IOException::class)
    fun toPem(certificate: X509Certificate): String {
        val stringWriter = StringWriter()
        JcaPEMWriter(stringWriter).apply {
            writeObject(certificate)
            flush()
            close()
        }
        return stringWriter.toString()
    }

}
