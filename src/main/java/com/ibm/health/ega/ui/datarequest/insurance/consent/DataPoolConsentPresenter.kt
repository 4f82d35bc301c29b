/*
 * Drives a consent screen for importing data pools. On bind it takes the chosen pools from the
 * view and fills in the heading, the description and one bullet per title. On confirmation it
 * starts an import of those pools, and when the subscription feature flag is on, it then
 * re-uploads every existing subscription with a new status. The pool list stored at bind is shared
 * by the import, the confirmation and the status mapping, so afterBind must run with a
 * DataPoolConsentView before onConsentGiven or onRequestConfirmed.
 */
package com.ibm.health.ega.ui.datarequest.insurance.consent

import android.widget.LinearLayout

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.datatransfer.EgaDataPoolSubscriptionInteractor
import com.ibm.ega.android.datatransfer.EgaDataTransferInteractor
import com.ibm.ega.android.datatransfer.models.DataPoolSubscription
import com.ibm.ega.android.datatransfer.models.DataPoolSubscriptionStatus
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentPresenter
import com.ibm.health.ega.ui.common.hints.BaseConsentView
import com.ibm.health.ega.ui.common.hints.ConsentEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.InsuranceChecker
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.datarequest.insurance.DataPoolPresentation
import com.ibm.health.ega.ui.datarequest.insurance.DataPoolProvider

import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class DataPoolConsentPresenter(private val dataPoolProvider: DataPoolProvider,
                               userProfileInteractor: EgaUserProfileInteractor,
                               private val dataTransferInteractor: EgaDataTransferInteractor,
                               store: EntityStore<ConsentEntity>,
                               private val subscriptionInteractor: EgaDataPoolSubscriptionInteractor,
                               termsUseCase: EgaLoadOrStoreTermsUseCase,
                               private val scheduler : SchedulerProvider,
                               private val insuranceChecker: InsuranceChecker
) : BaseConsentPresenter<BaseConsentView>(userProfileInteractor, store, termsUseCase, scheduler),
    InsuranceChecker by insuranceChecker {

    /**
     * Set only when the bound view is a DataPoolConsentView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataPools: List<DataPoolPresentation>

    override fun afterBind(view: BaseConsentView) {
        super.afterBind(view)

        (view as? DataPoolConsentView)?.let {
            // Stored before setContent runs, so later calls see the same selection even if the
            // view changes.
            dataPools = it.getDataPoolsByTitle()
            setContent(it)
        }
    }

    /**
     * With any other view type the cast yields null and no confirmation is shown.
     */
    override fun onConsentGiven() {
        (view as? DataPoolConsentView)?.showConfirmation(dataPools)
    }

    fun onRequestConfirmed(externalAccessToken: String? = null) {
        // Logs only whether a token arrived, never its value.
        externalAccessToken?.let { Timber.d("received externalAccessToken") } ?: Timber.d("received consent without a token")
        val importCompletable = doImport(externalAccessToken)
            .let {
                // The flag is read on every call, so it decides per request whether subscriptions
                // follow the import.
                if(EgaFeatureConfigProvider.checkIfDataPoolSubscriptionIsActivated()) {
                    updateSubscription(it)
                } else {
                    it
                }
        } .subscribeOn(scheduler.io)
            .observeOn(scheduler.main)

        // Errors are only logged; isConsentGrantedSubject emits true only after the whole chain
        // completes, and the subscription is dropped on unbind.
        importCompletable.subscribeBy(
                onError = Timber::e,
                onComplete = { isConsentGrantedSubject.onNext(true) }
            ).disposeOnUnbind()
    }


    private fun doImport(externalAccessToken: String? = null): Completable {
        val dataPoolRequest = dataPools.map { it.type }
        // ignoreElement keeps only success or failure of the created transfer.
        return dataTransferInteractor.createForDataPools(dataPoolRequest, externalAccessToken).ignoreElement()
    }

    /**
     * andThen runs the subscription listing only after the import succeeds. Each listed
     * subscription keeps its pool and gets a fresh status: with selected pools [A] and listed
     * subscriptions for A and B, A is uploaded as GRANTED and B as REVOKED. A selected pool with
     * no listed subscription gets no entry.
     */
    private fun updateSubscription(importCompletable: Completable): Completable = importCompletable.andThen(subscriptionInteractor.list())
        .map { it.sequence().map {subscription -> DataPoolSubscription(subscription.dataPool, getStatus(subscription.dataPool))}}
        .flatMap { subscriptionInteractor.uploadMultiple(it) }
            .ignoreElement()

    private fun setContent(view: DataPoolConsentView) {
        // this.view is the bound view, the same object that afterBind passes in cast form.
        this.view?.setHeading(getHeading())
        this.view?.setDescriptionParagraph(getServiceAgreement())
        setBulletList(view)
    }

    private fun getHeading() =
        if (EgaFeatureConfigProvider.checkIfDataPoolSubscriptionIsActivated()) {
            R.string.ega_datarequest_subscription_service_agreement_headline
        } else {
            R.string.ega_datarequest_service_agreement_headline
        }

    private fun getServiceAgreement() =
        if (EgaFeatureConfigProvider.checkIfDataPoolSubscriptionIsActivated()) {
            // getInsuranceAlternative is delegated to insuranceChecker and chooses one of the two
            // given resources.
            getInsuranceAlternative(
                R.string.ega_datarequest_subscription_service_agreement_description_PKV,
                R.string.ega_datarequest_subscription_service_agreement_description_GKV
            )
        } else {
            getInsuranceAlternative(
                R.string.ega_datarequest_service_agreement_description_PKV,
                R.string.ega_datarequest_service_agreement_description_GKV
            )
        }

    /**
     * Compares against the types of the pools stored at bind, rebuilding that list on each call.
     */
    private fun getStatus(dataPool: DataPool) = if (dataPools.map {it.type}.contains(dataPool)) {
         DataPoolSubscriptionStatus.GRANTED
        } else {
        DataPoolSubscriptionStatus.REVOKED
    }

    private fun setBulletList(view: DataPoolConsentView) {
        for (s in view.dataPoolList) {
            // A new LayoutParams is built for every entry, so no two bullets share one instance.
            val params = getBulletLayoutParams(view)
            view.addEntryToBulletListContainer(params, s)
        }
    }

    private fun getBulletLayoutParams(view: DataPoolConsentView): LinearLayout.LayoutParams {
        val margin = view.getBulletLayoutDimens()
        return LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            leftMargin = margin
            rightMargin = margin
            // No bottom margin is set; spacing between bullets comes from each entry's top margin.
            topMargin = margin
        }
    }

    /**
     * Looks up presentations for the given titles through dataPoolProvider.
     */
    fun getDataPoolsByTitle(dataPoolList: ArrayList<String>): List<DataPoolPresentation> =
        dataPoolProvider.getDataPoolByTitles(dataPoolList)
}
