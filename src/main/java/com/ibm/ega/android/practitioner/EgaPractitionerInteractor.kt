package com.ibm.ega.android.practitioner

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.communication.models.items.Practitioner

import io.reactivex.Maybe

/**
 * Interface defining the interaction with the practitioner repository
 */
interface EgaPractitionerInteractor : Interactor<String, Practitioner, EgaError> {

    /**
     * Search practitioners by the hash of their mail address.
     * @param mailHash The hash of the mail address.
     * @return All practitioners with the given hash.
     */
    fun search(mailHash: String): Maybe<List<Practitioner>>

}
