/*
 * Gives callers one entry point for terms. Content and the web address come from
 * TermsNetworkDataSource, and the version recorded for each TermsType goes through
 * ProfilePreferencesDataSource.
 */
package com.ibm.ega.android.profile.data.repositories.terms

import com.ibm.ega.android.profile.data.repositories.preferences.ProfilePreferencesDataSource
import com.ibm.ega.android.profile.model.item.terms.TermsType
import com.ibm.ega.android.profile.model.item.userprofile.Term
import io.reactivex.Single
import okhttp3.HttpUrl

class TermsRepository(
    private val network: TermsNetworkDataSource,
    private val preferencesDataSource: ProfilePreferencesDataSource
) {

    fun getTermsAndConditionsContent(termsType: TermsType): Single<Term> = network.get(termsType)

    fun getTermsAndConditionsWeb(termsType: TermsType): Single<HttpUrl> = network.externalURL(termsType)

    /**
     * Only the version string of the term is stored, keyed by its TermsType; the rest of the Term
     * is not kept.
     */
    fun storeTermVersion(termsType: TermsType, term: Term): Single<String> =
        preferencesDataSource.storeTermVersion(termsType, term.version)

    fun getStoredTermVersion(termsType: TermsType): Single<String> = preferencesDataSource.getStoredTermVersion(termsType)
}
