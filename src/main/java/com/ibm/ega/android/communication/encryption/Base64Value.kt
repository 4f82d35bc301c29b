/*
 * Wraps Base64 text. byteArray and decoded are computed once, on first access, through
 * Base64Provider. from encodes bytes or a UTF-8 string, so "hi" becomes "aGk=".
 */
package com.ibm.ega.android.communication.encryption

data class Base64Value(
    val encoded: String
) {

    val byteArray: ByteArray by lazy { Base64Provider.to(encoded) }

    val decoded: String by lazy { String(byteArray, Charsets.UTF_8) }

    companion object {

        fun from(byteArray: ByteArray): Base64Value = Base64Value(Base64Provider.from(byteArray))

        fun from(plainString: String): Base64Value = Base64Value.from(plainString.toByteArray())

    }

}

fun String.plainStringToBase64Value(): Base64Value = Base64Value.from(this)
