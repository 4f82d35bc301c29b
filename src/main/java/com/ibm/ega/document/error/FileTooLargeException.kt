package com.ibm.ega.document.error

/**
 * Thrown when provided File is too large and exceeds the limit
 */
class FileTooLargeException(msg: String) : IllegalStateException(msg)
