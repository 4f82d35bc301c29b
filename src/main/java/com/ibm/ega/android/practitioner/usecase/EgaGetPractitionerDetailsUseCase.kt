package com.ibm.ega.android.practitioner.usecase

import com.ibm.ega.android.practitioner.models.item.PractitionerDetail
import io.reactivex.Single

/**
 * Emits one PractitionerDetail or an error; bsnr and lanr may be null, while url, scheme, host and
 * key are required.
 */
interface EgaGetPractitionerDetailsUseCase {
    /**
     * Use this to get a [PractitionerDetail]
     * @param [practitionerId] practitionerId of the practitioner
     * @param [bsnr] bsnr of the organization, if there is one
     * @param [lanr] lanr of the practitioner, if there is one
     * @param url - the url to call
     * @param scheme - the scheme to use
     * @param host - the host to use
     * @param key - the key to use
     * @return a [PractitionerDetail]
     */

    fun get(practitionerId: String, bsnr: String?, lanr: String?, url: String, scheme: String, host: String, key: String): Single<PractitionerDetail>
}
