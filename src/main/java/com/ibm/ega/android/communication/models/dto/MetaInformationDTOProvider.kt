package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.models.meta.MetaDTO

/**
 * Provides the meta information of a resource.
 */
interface MetaInformationDTOProvider {

    /**
     * Raw value; metaDto returns null unless this is present and isValid().
     */
    val metaInformation: MetaDTO?

    val metaDto: MetaDTO?
        get() = metaInformation?.let { if (it.isValid()) it else null }
}
