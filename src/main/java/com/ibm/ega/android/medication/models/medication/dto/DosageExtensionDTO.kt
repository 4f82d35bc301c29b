/*
 * Wraps a nullable, @Encrypted list of ExtensionDTO items, where null and an empty list are
 * distinct values.
 */
package com.ibm.ega.android.medication.models.medication.dto

import com.ibm.ega.android.communication.models.dto.ExtensionDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class DosageExtensionDTO(
        @Encrypted val extension: List<ExtensionDTO>?
)
