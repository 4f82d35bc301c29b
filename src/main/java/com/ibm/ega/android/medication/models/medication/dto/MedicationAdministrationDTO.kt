/*
 * Carries one medication administration record: subject and medication references, contained
 * patients, status, effective time and dosage, all marked @Encrypted. The id, revision and
 * metaInformation properties override members of the three provider interfaces and are not marked
 * @Encrypted.
 */
package com.ibm.ega.android.medication.models.medication.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.DosageDTO
import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.dto.PatientDTO
import com.ibm.ega.android.communication.models.dto.ReferenceDTO
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * dosage and _dosage are separate nullable fields set independently by the constructor; _dosage is
 * a DosageExtensionDTO, which holds only a list of extensions.
 */
data class MedicationAdministrationDTO(
    @Encrypted val subject: ReferenceDTO?,
    @Encrypted val contained: List<PatientDTO>?,
    @Encrypted val status: Base64Value?,
    @Encrypted val medicationReference: ReferenceDTO?,
    @Encrypted val effectiveDateTime: Base64Value?,
    @Encrypted val dosage: DosageDTO?,
    override val id: String?,
    override val revision: String?,
    override val metaInformation: MetaDTO?,
    @Encrypted val _dosage: DosageExtensionDTO?
) : IdentifierDTOProvider, RevisionDTOProvider,
    MetaInformationDTOProvider
