/*
 * Loads the web addresses of the terms, data protection and vendor information texts and passes
 * each one to the bound view. Each load is its own subscription, so the three finish independently
 * and in any order.
 */
package com.ibm.health.ega.ui.anamnesis.hints

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.model.item.terms.TermsType
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class AnamnesisHintPresenter(
    private val termsUseCase: EgaLoadOrStoreTermsUseCase,
    private val scheduler: SchedulerProvider
) : BasePresenter<AnamnesisHintView>() {

    override fun afterBind(view: AnamnesisHintView) {
        setLinks()
    }

    private fun setLinks() {
        getTerms(TermsType.Agb) { view?.setAgbLink(it) }
        getTerms(TermsType.DataProtection) { view?.setDataProtectionLink(it) }
        getTerms(TermsType.VendorInformation) { view?.setVendorInformationLink(it) }
    }

    /**
     * This subscribes on the provider's schedulers and registers the subscription through
     * addDisposable. A failure is only logged and leaves that link unset. On success, the result's
     * string form goes to setLink, whose lambda does nothing if view is null by then.
     */
    private fun getTerms(type: TermsType, setLink: (String) -> Unit) {
        addDisposable(
            termsUseCase.getTermsWeb(type).applySchedulers(scheduler)
                .subscribeBy(
                    onError = { Timber.e(it) },
                    onSuccess = { setLink(it.toString()) }
                )
        )
    }
}
