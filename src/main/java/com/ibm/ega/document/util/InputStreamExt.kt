package com.ibm.ega.document.util

import java.io.InputStream
import java.io.OutputStream
import kotlin.io.use
import okio.Okio

/**
 * Transfers data from the given [InputStream] to the [OutputStream] and closes the output stream.
 *
 * @return true once the data has been written.
 */
internal fun InputStream.transferTo(outputStream: OutputStream) = outputStream.use {
    // Both the Okio source and the buffered sink are closed on exit. This returns true or throws;
    // it never returns false.
    Okio.source(this).use { source ->
        Okio.buffer(Okio.sink(outputStream)).use { sink ->
            sink.writeAll(source)
            sink.flush()
        }
    }
    true
}
