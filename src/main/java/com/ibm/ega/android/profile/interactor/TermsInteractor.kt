/*
 * Forwards terms requests to TermsRepository: it fetches content or a web URL for a terms type,
 * and it stores or reads the term version held for that type. Only content fetching adds a check
 * of its own; the other calls pass their arguments straight through.
 */
package com.ibm.ega.android.profile.interactor

import com.ibm.ega.android.profile.EgaTermsInteractor
import com.ibm.ega.android.profile.data.repositories.terms.TermsRepository
import com.ibm.ega.android.profile.model.item.terms.TermsType
import com.ibm.ega.android.profile.model.item.userprofile.Term

import io.reactivex.Single

import okhttp3.HttpUrl

/**
 * Implementation for [EgaTermsInteractor].
 */
class TermsInteractor(private val repository: TermsRepository) : EgaTermsInteractor {

    /**
     * @see EgaTermsInteractor.getTermsContent
     */
    override fun getTermsContent(termsType: TermsType): Single<Term> {
        // For any type other than Agb or DataProtection, require throws IllegalArgumentException
        // at call time, before the repository is reached, so the caller gets no error Single.
        require(termsType in listOf(TermsType.Agb, TermsType.DataProtection)) { "You can only request the content for agb or data protection" }
        return repository.getTermsAndConditionsContent(termsType)
    }

    /**
     * @see EgaTermsInteractor.getTermsWeb
     */
    override fun getTermsWeb(termsType: TermsType): Single<HttpUrl> {
        // Unlike getTermsContent, any terms type is accepted here.
        return repository.getTermsAndConditionsWeb(termsType)
    }

    /**
     * @see EgaTermsInteractor.storeTermVersion
     */
    override fun storeTermVersion(termsType: TermsType, term: Term): Single<String> {
        // The String in the Single comes straight from the repository, and this class does not
        // interpret it.
        return repository.storeTermVersion(termsType, term)
    }

    /**
     * @see EgaTermsInteractor.getStoredTermVersion
     */
    override fun getStoredTermVersion(termsType: TermsType): Single<String> {
        return repository.getStoredTermVersion(termsType)
    }
}
