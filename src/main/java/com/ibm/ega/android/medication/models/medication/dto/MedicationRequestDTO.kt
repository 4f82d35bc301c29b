/*
 * Holds a medication request: subject stays a plain nullable String, while authoredOn, intent and
 * requester are marked @Encrypted.
 */
package com.ibm.ega.android.medication.models.medication.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted

data class MedicationRequestDTO(
    val subject: String?,
    @Encrypted val authoredOn: Base64Value?,
    @Encrypted val intent: Base64Value?,
    @Encrypted val requester: RequesterDTO?
)
