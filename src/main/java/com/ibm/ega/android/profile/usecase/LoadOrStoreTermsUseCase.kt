/*
 * Passes terms requests through to EgaTermsInteractor, with one guard. Content can be fetched only
 * for the Agb and DataProtection types, while web URLs and stored versions are requested for any
 * type.
 */
package com.ibm.ega.android.profile.usecase

import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.EgaTermsInteractor
import com.ibm.ega.android.profile.model.item.terms.TermsType
import com.ibm.ega.android.profile.model.item.userprofile.Term
import io.reactivex.Single
import okhttp3.HttpUrl

class LoadOrStoreTermsUseCase(
    private val interactor: EgaTermsInteractor
) : EgaLoadOrStoreTermsUseCase {

    override fun getTermsContent(termsType: TermsType): Single<Term> {
        // For any other type, the exception is thrown directly by this call rather than emitted
        // through the Single, so callers see it synchronously instead of in onError.
        return if (termsType == TermsType.Agb || termsType == TermsType.DataProtection
        ) interactor.getTermsContent(termsType)
        else throw IllegalArgumentException("You can only request the content for agb or data protection")
    }

    override fun getTermsWeb(termsType: TermsType): Single<HttpUrl> =
        interactor.getTermsWeb(termsType)

    override fun storeTermVersion(termsType: TermsType, term: Term): Single<String> =
        interactor.storeTermVersion(termsType, term)

    override fun getStoredTermVersion(termsType: TermsType): Single<String> =
        interactor.getStoredTermVersion(termsType)
}
