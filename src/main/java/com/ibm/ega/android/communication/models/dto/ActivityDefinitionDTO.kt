/*
 * Holds an activity definition in its stored form: every field is nullable and marked @Encrypted,
 * so text values are held as Base64Value and nested parts as their own DTO types.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Uses the same field names as ActivityDefinitionDTOPlain, which holds the readable values.
 */
data class ActivityDefinitionDTO(
    @Encrypted
    val status: Base64Value?,

    @Encrypted
    val url: Base64Value?,

    @Encrypted
    val title: Base64Value?,

    @Encrypted
    val description: Base64Value?,
    @Encrypted
    val topic: List<CodeableConceptDTO>?,

    @Encrypted
    val code: CodeableConceptDTO?,

    @Encrypted
    val timingTiming: TimingDTO?,

    @Encrypted
    val useContext: List<UsageContextDTO>?,

    @Encrypted
    val extension: List<ExtensionDTO>?
)
