/*
 * Declares, per TermsType, reading the stored term version, fetching the terms web URL or Term
 * content, and storing a term's version. Its four signatures match EgaTermsInteractor exactly.
 */
package com.ibm.ega.android.profile

import com.ibm.ega.android.profile.model.item.terms.TermsType
import com.ibm.ega.android.profile.model.item.userprofile.Term

import io.reactivex.Single

import okhttp3.HttpUrl

interface EgaLoadOrStoreTermsUseCase {

    fun getStoredTermVersion(termsType: TermsType): Single<String>
    fun getTermsWeb(termsType: TermsType): Single<HttpUrl>
    fun getTermsContent(termsType: TermsType): Single<Term>
    fun storeTermVersion(termsType: TermsType, term: Term): Single<String>
}
