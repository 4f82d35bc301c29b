/*
 * Error type named in the native calls' Throws declarations, carrying a message.
 */
package com.ibm.ega.android_openssl

class OpenSSLException(message: String?) : Throwable(message)
