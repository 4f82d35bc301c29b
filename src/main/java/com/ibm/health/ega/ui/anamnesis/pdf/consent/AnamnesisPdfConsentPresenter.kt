/*
 * Drives the anamnesis PDF consent screen: once a view is bound, it asks the consent interactor
 * whether ANAMNESIS_PDF consent is already granted and, if so, goes straight to the PDF. Otherwise
 * it loads three terms web links into the view and ends the loading state, while the send button
 * follows the consent checkbox. Accepting grants the consent and then navigates. Every
 * subscription is registered through addDisposable, and errors are passed to logAndShowError.
 */
package com.ibm.health.ega.ui.anamnesis.pdf.consent

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.interactor.consent.EgaConsentInteractor
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.models.items.ConsentType
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.model.item.terms.TermsType
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import io.reactivex.rxkotlin.subscribeBy

class AnamnesisPdfConsentPresenter(
    private val termsUseCase: EgaLoadOrStoreTermsUseCase,
    private val consentInteractor: EgaConsentInteractor,
    private val scheduler: SchedulerProvider
) : BasePresenter<AnamnesisPdfConsentView>() {

    override fun afterBind(view: AnamnesisPdfConsentView) {
        checkConsent()
    }

    fun onConsentToggled(isChecked: Boolean) {
        if (isChecked) {
            view?.enableSend()
        } else {
            view?.disableSend()
        }
    }

    fun onConsentAccepted() {
        // Navigation happens only when the grant completes; on error the view stays on this
        // screen.
        val single = consentInteractor.grantConsent(null, ConsentType.ANAMNESIS_PDF)

        addDisposable(
            single
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = ::logAndShowError,
                    onComplete = { view?.navigateToPdf() }
                )
        )
    }

    private fun checkConsent() {
        val single = consentInteractor.getConsent(ConsentType.ANAMNESIS_PDF)
            .applySchedulers(scheduler)
            .doOnSubscribe { view?.toggleLoading(true) }

        addDisposable(
            single
                .subscribeBy(
                    onError = ::logAndShowError,
                    onSuccess = {
                        if (it == ConsentStatus.GRANTED) {
                            view?.navigateToPdf()
                        } else {
                            setLinks()
                            view?.toggleLoading(false)
                        }
                    }
                )
        )
    }

    private fun setLinks() {
        getTerms(TermsType.Agb) { view?.setAgbLink(it) }
        getTerms(TermsType.DataProtection) { view?.setDataProtectionLink(it) }
        getTerms(TermsType.VendorInformation) { view?.setVendorInformationLink(it) }
    }

    /**
     * Each terms type gets its own subscription, so one failed link does not stop the other two;
     * the result reaches the setter via toString.
     */
    private fun getTerms(type: TermsType, setLink: (String) -> Unit) {
        val single = termsUseCase.getTermsWeb(type).applySchedulers(scheduler)
        addDisposable(single.subscribeBy(
            onError = ::logAndShowError,
            onSuccess = { setLink(it.toString()) }
        ))
    }
}
