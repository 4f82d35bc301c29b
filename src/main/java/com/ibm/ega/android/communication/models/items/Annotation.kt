/*
 * Holds a single piece of free text as an immutable value.
 */
package com.ibm.ega.android.communication.models.items

data class Annotation(val text: String)
