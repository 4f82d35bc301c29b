package com.ibm.ega.android.kvconnect.errors

/**
 * The user has no KV-Connect profile (not registered for KV-Connect).
 */
class NoProfileFoundException(message: String) : Exception(message)
