/*
 * Holds one immunization record for transfer. Its meta, identifier and revision fields come
 * through the three provider interfaces, and its clinical fields nest ExplanationDTO,
 * PractitionerRefDTO, references and coded concepts. Every field is nullable, so a partly filled
 * record can still be built.
 */
package com.ibm.ega.immunization.models.immunization.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.AnnotationDTO
import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.dto.ReferenceDTO
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Only primarySource, patient and the three overridden fields lack the Encrypted annotation.
 * Several scalar values, such as date, status and lotNumber, are typed as Base64Value rather than
 * plain types.
 */
data class ImmunizationDTO(

    override val metaInformation: MetaDTO?,
    override val id: String?,

    @Encrypted
    val date: Base64Value?,
    @Encrypted
    val encounter: ReferenceDTO?,
    @Encrypted
    val notGiven: Base64Value?,
    @Encrypted
    val practitioner: List<PractitionerRefDTO>?,
    val primarySource: Boolean?,
    @Encrypted
    val status: Base64Value?,
    @Encrypted
    val vaccineCode: CodeableConceptDTO?,
    @Encrypted
    val explanation: ExplanationDTO?,
    @Encrypted
    val lotNumber: Base64Value?,
    @Encrypted
    val note: List<AnnotationDTO>?,
    val patient: String?,
    override val revision: String?
) : MetaInformationDTOProvider, IdentifierDTOProvider, RevisionDTOProvider
