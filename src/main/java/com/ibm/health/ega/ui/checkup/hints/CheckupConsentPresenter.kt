/*
 * Presenter for the checkup consent screen. After binding, it fills the view's headline and
 * paragraphs, picking texts by insurance type and by whether the core data pool feature is active.
 * It also records consent through the procedure interactor. The insurance choice comes from the
 * delegated InsuranceChecker, and loading and granted state are pushed into subjects held by the
 * base presenter.
 */
package com.ibm.health.ega.ui.checkup.hints

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.EgaDataPool
import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentPresenter
import com.ibm.health.ega.ui.common.hints.BaseConsentView
import com.ibm.health.ega.ui.common.hints.ConsentEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.InsuranceChecker
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class CheckupConsentPresenter(
    private val procedureInteractor: EgaProcedureConsentInteractor,
    store: EntityStore<ConsentEntity>,
    userProfileInteractor: EgaUserProfileInteractor,
    termsUseCase: EgaLoadOrStoreTermsUseCase,
    private val scheduler: SchedulerProvider,
    insuranceChecker: InsuranceChecker
) : BaseConsentPresenter<BaseConsentView>(
    userProfileInteractor,
    store,
    termsUseCase,
    scheduler
),
    InsuranceChecker by insuranceChecker {

    override fun afterBind(view: BaseConsentView) {
        super.afterBind(view)
        // The texts are set only after the base binding has finished.
        setTexts(view)
    }

    private fun setTexts(view: BaseConsentView) = view.run {
        setHeading(R.string.ega_procedure_service_agreement_headline)
        // The resource ids are passed to the view rather than resolved strings, so the fragment
        // formats them itself.
        setDescriptionParagraph(getInsuranceAlternative(
            pkv = R.string.ega_procedure_service_agreement_description_PKV,
            gkv = R.string.ega_procedure_service_agreement_description_GKV
        ))
        // With the core data pool active, the data exchange text describes an automatic exchange
        // and depends on insurance type. Otherwise one manual text is used for both insurance
        // types.
        if (EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.CORE_DATA_DP)) {
            setDataExchangeParagraph(getInsuranceAlternative(
                pkv = R.string.ega_procedure_service_agreement_data_exchange_auto_PKV,
                gkv = R.string.ega_procedure_service_agreement_data_exchange_auto_GKV
            ))
        } else {
            setDataExchangeParagraph(R.string.ega_procedure_service_agreement_data_exchange_manu)
        }
    }

    override fun onConsentGiven() = updateAgeAndGender()

    /**
     * Errors are logged and clear the loading flag, while the granted flag stays as it was. On
     * completion, loading is cleared before consent is reported.
     */
    override fun executeConsent() {
        // The grant call is subscribed with the provider's schedulers applied, and its outcome
        // only ever updates the loading and granted subjects.
        val consentDisposable = procedureInteractor.grantConsent()
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    loadingSubject.onNext(false)
                },
                onComplete = {
                    loadingSubject.onNext(false)
                    isConsentGrantedSubject.onNext(true)
                }
            )
        // The subscription is passed to disposeOnUnbind, so its lifetime is tied to the view
        // binding.
        consentDisposable.disposeOnUnbind()
    }
}
