/*
 * Routes every Base64 conversion through one replaceable converter. By default, to decodes and
 * from encodes with android.util.Base64 and NO_WRAP, so encoded text has no line breaks. Calling
 * setConverter with no argument restores that default.
 */
package com.ibm.ega.android.communication.encryption

import android.util.Base64

import androidx.annotation.VisibleForTesting

/**
 * Delegates to a swappable [Base64Converter], so that unit tests can replace the android.util.Base64 based default.
 */
internal object Base64Provider : Base64Converter {

    private val defaultConverter = object : Base64Converter {
        // android.util.Base64.decode throws IllegalArgumentException on malformed input, so
        // callers of to see that exception.
        override fun to(input: String): ByteArray = Base64.decode(input, Base64.NO_WRAP)
        override fun from(input: ByteArray): String = Base64.encodeToString(input, Base64.NO_WRAP)
    }

    private var converter: Base64Converter = defaultConverter

    override fun to(input: String): ByteArray = converter.to(input)

    override fun from(input: ByteArray): String = converter.from(input)

    @VisibleForTesting
    fun setConverter(converter: Base64Converter = defaultConverter) {
        this.converter = converter
    }
}
