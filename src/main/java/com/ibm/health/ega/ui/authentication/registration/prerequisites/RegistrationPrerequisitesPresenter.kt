/*
 * Drives the registration prerequisites screen: after a view binds, it fetches web links for three
 * terms documents, enables the accept button only when both checkboxes are ticked, and on
 * confirmation stores the accepted terms versions before navigating on. Requests run on the io
 * scheduler and report back on main. View calls use view?, so results arriving with no view
 * attached are dropped.
 */
package com.ibm.health.ega.ui.authentication.registration.prerequisites

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.model.item.terms.TermsType
import com.ibm.ega.android.profile.model.item.userprofile.Term
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

internal class RegistrationPrerequisitesPresenter(
    private val termsUseCase: EgaLoadOrStoreTermsUseCase,
    private val scheduler: SchedulerProvider
) : BasePresenter<RegistrationPrerequisitesView>() {

    override fun afterBind(view: RegistrationPrerequisitesView) {
        setLinks()
    }

    private fun setLinks() {
        getTermsWebAndSetLink(TermsType.Agb) { view?.setAgbLink(it) }
        getTermsWebAndSetLink(TermsType.DataProtection) { view?.setDataProtectionLink(it) }
        getTermsWebAndSetLink(TermsType.VendorInformation) { view?.setVendorInformationLink(it) }
    }

    fun termsAccepted() {
        // Elvis binds tighter than &&, so this reads as (terms ?: false) && (privacy ?: false);
        // with no view the result is false.
        val isAcceptButtonEnabled = view?.areBusinessTermsAccepted() ?: false && view?.isDataPrivacyAccepted() ?: false
        view?.toggleAcceptButton(isAcceptButtonEnabled)

        if (isAcceptButtonEnabled) {
            view?.scrollToBottom()
        }
    }

    fun onTermsConfirmed() {
        addDisposable(
            termsVersion()
                .flatMap {
                    // it.first is the Agb term and it.second the DataProtection term, in
                    // termsVersion's order; any load or store failure shows the error dialog,
                    // otherwise navigation follows once both stores succeed.
                    Singles.zip(
                        termsUseCase.storeTermVersion(TermsType.Agb, it.first),
                        termsUseCase.storeTermVersion(TermsType.DataProtection, it.second)
                    )
                }
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(onError = {
                    view?.showTechnicalErrorDialog(it)
                    Timber.e(it)
                },
                    onSuccess = { view?.goToNextScreen() })
        )
    }

    /**
     * A failed lookup is only logged, which leaves that link unset.
     */
    private fun getTermsWebAndSetLink(type: TermsType, setLink: (link: String) -> Unit) {
        addDisposable(
            termsUseCase.getTermsWeb(type)
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(onError = Timber::e,
                    onSuccess = { setLink(it.toString()) })
        )
    }

    /**
     * Emits once both contents load, paired as (Agb, DataProtection); if either load fails, the
     * pair fails.
     */
    private fun termsVersion(): Single<Pair<Term, Term>> =
        Singles.zip(
            termsUseCase.getTermsContent(TermsType.Agb),
            termsUseCase.getTermsContent(TermsType.DataProtection)
        )

}
