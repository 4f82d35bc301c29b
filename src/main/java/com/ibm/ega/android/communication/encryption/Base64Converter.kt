/*
 * Two-way conversion between Base64 text and bytes: to turns text into bytes, and from turns bytes
 * into text.
 */
package com.ibm.ega.android.communication.encryption

interface Base64Converter {
    fun to(input: String): ByteArray
    fun from(input: ByteArray): String
}
