/*
 * An IllegalStateException subtype that carries only a message and no cause.
 */
package com.ibm.ega.android.common.errors

class BuildVersionNotSupportedException(msg: String) : IllegalStateException(msg)
