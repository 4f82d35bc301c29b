/*
 * Wraps one nullable ReferenceDTO field, which is marked with the Encrypted annotation.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.encryption.annotations.Encrypted

data class EntryDTO(
    @Encrypted val item: ReferenceDTO?
)
