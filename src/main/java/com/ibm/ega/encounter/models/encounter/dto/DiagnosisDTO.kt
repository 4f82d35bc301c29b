/*
 * Carries one encounter diagnosis: a nullable rank and a nullable condition reference, each marked
 * @Encrypted.
 */
package com.ibm.ega.encounter.models.encounter.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.ReferenceDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class DiagnosisDTO(

    @Encrypted
    val rank: Base64Value?,

    @Encrypted
    val condition: ReferenceDTO?

)
