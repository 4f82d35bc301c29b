/*
 * Drives the registration contract screen. Once a view is bound, it loads three terms documents in
 * the background and hands each resulting link to the view. It enables the accept button from the
 * privacy-acceptance state and shows a confirmation dialog whose button moves the user on.
 */
package com.ibm.health.ega.ui.authentication.registration.contract

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.model.item.terms.TermsType
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.InsuranceChecker
import com.ibm.health.ega.ui.common.util.InsuranceCheckerDelegation
import com.ibm.health.ui.dialog.EgaDialog
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class RegistrationContractPresenter(
    private val termsUseCase: EgaLoadOrStoreTermsUseCase,
    private val scheduler: SchedulerProvider,
    insuranceCheckerDelegation: InsuranceCheckerDelegation
) : BasePresenter<RegistrationContractView>(), InsuranceChecker by insuranceCheckerDelegation {

    override fun afterBind(view: RegistrationContractView) {
        setLinks()
    }

    fun toggleAcceptButton() {
        view?.toggleAcceptButton(view().isDataPrivacyAccepted())
    }

    fun registrationConfirmed() {
        // cancelable is false, so the dialog can only be left through the continue button, which
        // calls goToNextScreen.
        view().showDialog(
            EgaDialog.Message(
                titleRes = R.string.ega_error_report_send_title,
                messageRes = R.string.ega_registration_request_send_message,
                positiveButtonText = R.string.ega_continue,
                positiveAction = { view?.goToNextScreen() },
                cancelable = false)
        )
    }

    private fun setLinks() {
        // The three loads are independent, so the links can arrive in any order, and one failing
        // does not stop the others.
        getTerms(TermsType.Agb) {
            view().setAgbLink(it)
        }
        getTerms(TermsType.DataProtection) {
            view().setDataProtectionLink(it)
        }
        getTerms(TermsType.VendorInformation) {
            view().setVendorInformationLink(it)
        }
    }

    private fun getTerms(
        type: TermsType,
        setLink: (String) -> Unit
    ) {
        // Loading runs on the io scheduler and the result comes back on the main scheduler because
        // setLink touches the view. Errors are only logged, so a failed load leaves that link
        // unset.
        addDisposable(
            termsUseCase.getTermsWeb(type)
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(onSuccess = {
                    setLink(it.toString())
                }, onError = { Timber.e(it) })
        )
    }
}
