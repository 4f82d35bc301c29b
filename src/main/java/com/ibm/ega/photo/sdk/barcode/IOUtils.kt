package com.ibm.ega.photo.sdk.barcode

import java.nio.ByteBuffer
import java.nio.ByteOrder

object IOUtils {
    /**
     * Creates a direct ByteBuffer in native byte order and copies the data of a ByteArray into it.
     * This can be used to pass data to native code.
     *
     * @param byteArray a ByteArray with the data that is required for processing the image
     * @param count the number of bytes that should be copied into the ByteBuffer
     * @return the ByteBuffer to pass to native code, positioned at its start
     */
    fun makeByteBuffer(byteArray: ByteArray, count: Int): ByteBuffer {
        // count must not exceed byteArray.size or put throws; a negative count makes
        // allocateDirect throw.
        return (ByteBuffer.allocateDirect(count))
            .apply { order(ByteOrder.nativeOrder()) }
            .also { buffer ->
                buffer.put(byteArray, 0, count)
                // put leaves the position at count; resetting it lets readers start at the first
                // byte.
                buffer.position(0)
            }
    }
}
