/*
 * Copies content provider details field by field between the transfer object and the domain model,
 * with no change to any value in either direction.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.items.ContentProviderDetails
import com.ibm.ega.android.communication.models.meta.ContentProviderDetailsDTO
import javax.inject.Inject
import javax.inject.Singleton

/**
 * It takes no dependencies, so the single injected instance holds no state of its own.
 */
@Singleton
class ContentProviderDetailsConverter @Inject constructor() :
    ModelConverter<ContentProviderDetailsDTO, ContentProviderDetails> {

    /**
     * All five fields are passed through as they are, so a null or empty value in the transfer
     * object stays the same in the model.
     */
    override fun to(objFrom: ContentProviderDetailsDTO): ContentProviderDetails =
        ContentProviderDetails(
            businessObjectId = objFrom.businessObjectId,
            businessObjectContentHash = objFrom.businessObjectContentHash,
            additionalId = objFrom.additionalId,
            eGAOnly = objFrom.eGAOnly,
            dataPool = objFrom.dataPool
        )

    /**
     * Inverse of to: from applied to the result of to carries the same five field values as the
     * input.
     */
    override fun from(objOf: ContentProviderDetails): ContentProviderDetailsDTO =
        ContentProviderDetailsDTO(
            businessObjectId = objOf.businessObjectId,
            businessObjectContentHash = objOf.businessObjectContentHash,
            additionalId = objOf.additionalId,
            eGAOnly = objOf.eGAOnly,
            dataPool = objOf.dataPool
        )
}
