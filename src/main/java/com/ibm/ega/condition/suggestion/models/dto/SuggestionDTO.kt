/*
 * Transfer shape of a suggestion, exposing id, revision and meta through the shared DTO provider
 * interfaces, with its start-date list marked @Encrypted.
 */
package com.ibm.ega.condition.suggestion.models.dto

import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * The id, revision and meta fields are nullable; the start-date list is not.
 */
data class SuggestionDTO(
    override val id: String?,
    override val revision: String?,
    @Encrypted
    val processedStartDates: List<SuggestionStartDateDTO>,
    override val metaInformation: MetaDTO?
) : MetaInformationDTOProvider, IdentifierDTOProvider, RevisionDTOProvider
