/*
 * Holds two PractitionerDTO fields and a status; all three are nullable but have no defaults, so
 * each must be passed.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted

data class ParticipantDTO(
    @Encrypted val individual: PractitionerDTO?,
    @Encrypted val actor: PractitionerDTO?,
    @Encrypted val status: Base64Value?
)
