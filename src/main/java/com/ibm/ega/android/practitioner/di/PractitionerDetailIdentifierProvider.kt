package com.ibm.ega.android.practitioner.di

import com.ibm.ega.android.practitioner.models.item.PractitionerDetail

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PractitionerDetailIdentifierProvider @Inject constructor() : (PractitionerDetail) -> String {

    /**
     * Returns Identifier for the [PractitionerDetail].
     * Used as the key in the cache.
     */
    override fun invoke(practitionerDetail: PractitionerDetail): String {
        // Used as the cache key, so details sharing a localIdentifier map to one entry.
        return practitionerDetail.localIdentifier
    }

}
