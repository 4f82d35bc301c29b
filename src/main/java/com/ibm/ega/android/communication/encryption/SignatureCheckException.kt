package com.ibm.ega.android.communication.encryption

/**
 * Exception which is thrown when a signature check fails.
 * [obj] can be any object of the authenticated data.
 *
 */
data class SignatureCheckException(val obj: Any) : Exception()
