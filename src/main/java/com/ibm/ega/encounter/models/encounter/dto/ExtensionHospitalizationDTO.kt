/*
 * Wraps a nullable, @Encrypted list of extensions, held in EncounterDTO's _hospitalization field.
 */
package com.ibm.ega.encounter.models.encounter.dto

import com.ibm.ega.android.communication.models.dto.ExtensionDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class ExtensionHospitalizationDTO(

    @Encrypted
    val extension: List<ExtensionDTO>?


)
