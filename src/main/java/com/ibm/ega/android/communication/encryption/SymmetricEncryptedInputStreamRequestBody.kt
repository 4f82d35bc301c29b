/*
 * Uploads an InputStream as an OkHttp request body, encrypting it with a SymmetricEncryptor while
 * writing. writeTo routes the sink's stream through NonClosingOutputStream into the encryptor and
 * copies all input across, leaving the request sink open for OkHttp.
 */
package com.ibm.ega.android.communication.encryption

import com.ibm.ega.encryption.engine.symmetric.SymmetricEncryptor
import java.io.InputStream
import java.io.OutputStream
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.Okio
import org.bouncycastle.openssl.EncryptionException

/**
 * Useful class to upload input streams symmetrically encrypted.
 */
class SymmetricEncryptedInputStreamRequestBody(
  private val encryptor: SymmetricEncryptor,
  private val inputStream: InputStream
) : RequestBody() {

    override fun contentType(): MediaType? = MediaType.parse("application/octet-stream")

    /**
     * Derived from available(), which only counts bytes readable without blocking, so it is exact
     * only when that covers the whole stream.
     */
    override fun contentLength(): Long = encryptor.encryptionSize(inputStream.available().toLong())

    override fun writeTo(sink: BufferedSink) {
        try {
            val encrSink = Okio.buffer(Okio.sink(encryptor.encrypt(NonClosingOutputStream(sink.outputStream()))))
            encrSink.writeAll(Okio.source(inputStream))
            // Closing flushes the buffer and closes the encryptor's stream; the adapter stops that
            // close at the request sink.
            encrSink.close()
        } catch (e: Exception) {
            // Any failure from either stream is rethrown wrapped.
            throw EncryptionException("Couldn't encrypt stream", e)
        }
    }

    /**
     * This is necessary because the symmetric encryption stream shall not close the underlying
     * [sink]'s stream.
     */
    private class NonClosingOutputStream(private val wrapped: OutputStream) : OutputStream() {

        override fun write(b: Int) {
            wrapped.write(b)
        }

        override fun write(b: ByteArray) {
            wrapped.write(b)
        }

        override fun write(b: ByteArray, off: Int, len: Int) {
            wrapped.write(b, off, len)
        }

        override fun flush() {
            wrapped.flush()
        }

        override fun close() {
            // ignore this call
        }
    }
}
