package com.ibm.ega.medicationplanxml.legacy.exceptions

import java.util.Locale

/**
 * Exception thrown when the server returns a HTTP error code. For example: 404, 500
 *
 * @property code Status of the HTTP response
 * @property headers Headers of the HTTP response
 * @property body Content of the HTTP response
 * @param cause Exception that causes this error
 */
class HttpException @JvmOverloads constructor(
    val code: Int,
    val headers: Map<String, List<String>>,
    val body: String,
    cause: Throwable? = null
) : NetworkException(String.format(Locale.ROOT, MESSAGE, code), cause) {

    /**
     * %03d zero-pads the status to three digits, so code 42 gives "status code 042". Locale.ROOT
     * keeps the digits ASCII on any device locale.
     */
    companion object {
        /** Error message when this exception is thrown */
        private val MESSAGE = "HTTP ERROR - status code %03d"
    }
}
