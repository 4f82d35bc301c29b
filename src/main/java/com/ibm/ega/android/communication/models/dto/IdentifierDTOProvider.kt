package com.ibm.ega.android.communication.models.dto

/**
 * Interface to implement if class can be unique identifier
 */
interface IdentifierDTOProvider {
    /**
     * May be null, so callers must check it before using it as a unique key.
     */
    val id: String?
}
