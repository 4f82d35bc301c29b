/*
 * Exposes one read-only flag saying whether an object is complete.
 */
package com.ibm.ega.android.communication.models.items

interface IsCompleteProvider {
    val isComplete: Boolean
}
