/*
 * Describes one wrapped document entry for the timeline. Title, document type, creation date and
 * practitioner reference are tagged @Encrypted, while id, revision and newFlag stay plain.
 */
package com.ibm.ega.android.timeline.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.ReferenceDTO
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class TimelineKvConnectWrapperDTO(
    val id: String?,
    val revision: String?,
    @Encrypted val title: Base64Value?,
    @Encrypted val docType: CodeableConceptDTO?,
    @Encrypted val creationDate: Base64Value?,
    val newFlag: Boolean?,
    @Encrypted val practitionerRef: ReferenceDTO?,
    override val metaInformation: MetaDTO?
) : TimelineDTO
