/*
 * Repository model transformer keyed by practitioner id strings.
 */
package com.ibm.ega.android.practitioner.data.repositories.practitionerdetail

import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.practitioner.models.item.PractitionerDetail

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PractitionerDetailModelTransformer @Inject constructor() :
    ModelTransformer<String, PractitionerDetail> {

    /**
     * Returning true means no cached detail is ever judged incomplete.
     */
    override fun itemIsComplete(item: PractitionerDetail): Boolean {
        return true
    }
}
