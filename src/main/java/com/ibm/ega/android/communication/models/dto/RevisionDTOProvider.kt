/*
 * Contract for objects that expose a revision string, which may be null.
 */
package com.ibm.ega.android.communication.models.dto

interface RevisionDTOProvider {
    val revision: String?
}
