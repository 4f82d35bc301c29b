package com.ibm.ega.android.communication.models

/**
 * Enum describing the possible delete modes
 */
enum class DeleteMode {
    /**
     * Only two modes exist, and DeleteFilter always requires one, unlike its optional fields.
     */
    ALL,
    PROVIDER_GENERATED
}
