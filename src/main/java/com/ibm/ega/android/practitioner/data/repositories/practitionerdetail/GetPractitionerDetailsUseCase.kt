/*
 * Builds the detail URL for one practitioner from caller-supplied parts and passes it, together
 * with the practitioner id, to the repository. The repository then serves the result from cache or
 * from the network.
 */
package com.ibm.ega.android.practitioner.data.repositories.practitionerdetail

import com.ibm.ega.android.practitioner.models.item.PractitionerDetail
import com.ibm.ega.android.practitioner.usecase.EgaGetPractitionerDetailsUseCase

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.HttpUrl

@Singleton
class GetPractitionerDetailsUseCase @Inject constructor(private val practitionerDetailRepository: PractitionerDetailRepository) :
    EgaGetPractitionerDetailsUseCase {

    override fun get(
        practitionerId: String,
        bsnr: String?,
        lanr: String?,
        url: String,
        scheme: String,
        host: String,
        key: String
    ): Single<PractitionerDetail> {
        // addPathSegment treats url as a single segment, so any slashes in it are encoded rather
        // than splitting the path.
        val urlBuilder = HttpUrl.Builder()
            .scheme(scheme)
            .host(host)
            .addPathSegment(url)
        // A null identifier is left out entirely. lanr is added before bsnr, so with both present
        // the query reads lanr=…&bsnr=….
        if (lanr != null) {
            urlBuilder.addQueryParameter(LANR_QUERY_PARAM, lanr)
        }
        if (bsnr != null) {
            urlBuilder.addQueryParameter(BSNR_QUERY_PARAM, bsnr)
        }
        // These two parameters are appended on every call, after the optional ones.
        urlBuilder.addQueryParameter("a", "DD")
        urlBuilder.addQueryParameter("aKey", key)
        val detailUrl = urlBuilder.build()
        // practitionerId serves only as the cache key; the request itself depends on detailUrl
        // alone.
        return practitionerDetailRepository.getDetails(practitionerId, detailUrl)
    }


    companion object {
        private const val BSNR_QUERY_PARAM = "bsnr"
        private const val LANR_QUERY_PARAM = "lanr"
    }
}
