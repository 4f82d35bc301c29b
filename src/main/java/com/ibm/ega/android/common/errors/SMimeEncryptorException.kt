/*
 * Open runtime exception taking a message and a nullable cause; SignatureOwnerShipException
 * extends it.
 */
package com.ibm.ega.android.common.errors

open class SMimeEncryptorException(message: String, ex: Exception?) : RuntimeException(message, ex)
