package com.ibm.ega.encounter.models.encounter.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * HospitalizationDTO : 	Details about the admission to a healthcare service.
 */
data class HospitalizationDTO(

    @Encrypted
    val admitSource: CodeableConceptDTO?

)
