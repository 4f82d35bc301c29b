/*
 * String and byte helpers: turning empty strings into null, hex encoding and decoding, parsing
 * simple fractions, and salted SHA-256 hashing. sha feeds its digest to toHex, so hashes come out
 * as lowercase hex text.
 */
package com.ibm.ega.android.common.util

import java.security.MessageDigest

fun String.nullIfEmpty(): String? {
    if (isEmpty()) return null
    return this
}

fun ByteArray.toHex() = joinToString("") { byte ->
    (byte.toInt() and 0xFF).toString(BASE_16).padStart(2, '0')
}

/**
 * Reads two hex characters per byte, so "0aff" gives [10, -1]; with an odd length the last
 * character is dropped.
 */
fun String.hexStringToByteArray(): ByteArray {
    return ByteArray(this.length / 2) { this.substring(it * 2, it * 2 + 2).toInt(BASE_16).toByte() }
}

fun String.fractionToDoubleOrNull(): Double? {
    if (this.contains("/")) {
        var result: Double? = null
        // Parts that do not parse are dropped before indexing; "3/4" gives 0.75, and a zero
        // divisor such as "1/0" gives 0.0.
        this.split("/")
            .mapNotNull { it.toDoubleOrNull() }
            .forEachIndexed { i, s ->
                when (i) {
                    0 -> result = s
                    else -> result =
                        if (result == null || s == 0.0) 0.0
                        else result!! / s
                }
            }
        return result
    } else return this.toDoubleOrNull()
}

fun String.sha(salt: String?): String {
    val messageDigest = MessageDigest.getInstance(SHA_256)
    // The digest covers the text with the salt appended, so different salts give different hashes
    // for the same text.
    val text = this + salt

    return messageDigest.digest(text.toByteArray()).toHex()
}

private const val BASE_16 = 16
private const val SHA_256 = "SHA-256"
