/*
 * Describes a dosage by timing, dose quantity, patient instruction and free text, all nullable and
 * marked @Encrypted; the two text fields are Base64Value.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.quantity.QuantityDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class DosageDTO(
    @Encrypted val timing: TimingDTO?,
    @Encrypted val doseQuantity: QuantityDTO?,
    @Encrypted val patientInstruction: Base64Value?,
    @Encrypted val text: Base64Value?
)
