/*
 * Holds one procedure record as a nullable-field transfer object and supplies its identifier,
 * revision and meta information through the three provider interfaces it implements. The six
 * clinical fields carry the Encrypted annotation; reference and the inherited identity fields do
 * not.
 */
package com.ibm.ega.android.procedure.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.ActivityDefinitionDTO
import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.dto.ReferenceDTO
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Every property is nullable, so a partly filled record still constructs. The data class gives
 * value equality over all ten fields.
 */
data class ProcedureDTO(
    @Encrypted
    val status: Base64Value?,
    @Encrypted
    val subject: ReferenceDTO?,
    @Encrypted
    val context: ReferenceDTO?,
    @Encrypted
    val definition: List<ActivityDefinitionDTO>?,
    @Encrypted
    val code: CodeableConceptDTO?,
    @Encrypted
    val category: CodeableConceptDTO?,
    val reference: String?,
    override val id: String?,
    override val revision: String?,
    override val metaInformation: MetaDTO?
) : MetaInformationDTOProvider, IdentifierDTOProvider, RevisionDTOProvider
