/*
 * An IllegalStateException subtype that carries no message or cause.
 */
package com.ibm.health.ega.ui.document

class FileTooLargeException : IllegalStateException()
