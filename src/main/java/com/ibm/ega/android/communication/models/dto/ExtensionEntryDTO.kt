/*
 * Holds an optional list of ExtensionDTO entries as one field annotated @Encrypted.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.encryption.annotations.Encrypted

data class ExtensionEntryDTO (
    @Encrypted val extension: List<ExtensionDTO>?
)
