/*
 * Describes a medication package by its container code and a nullable list of content entries,
 * both marked @Encrypted.
 */
package com.ibm.ega.android.medication.models.medication.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class PackageDTO(
    @Encrypted val container: CodeableConceptDTO?,
    @Encrypted val content: List<ContentDTO>?
)
