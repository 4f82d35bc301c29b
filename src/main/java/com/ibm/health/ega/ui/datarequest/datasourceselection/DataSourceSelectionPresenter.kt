/*
 * Drives the data-source selection screen: when a view binds, item clicks are routed to data pool
 * navigation, and data pool subscriptions are loaded and turned by the view into source entries.
 * The activeSubscription counter is shared state between afterBind and the helpers: it is reset on
 * bind, filled by setActiveSubscription and read when the entries are built. If the view returns
 * exactly one entry, the user goes straight to it; otherwise the list is shown. checkConsent runs
 * separately, on demand, and picks between the coupling and consent screens.
 */
package com.ibm.health.ega.ui.datarequest.datasourceselection

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.datatransfer.EgaGetDataPoolSubscriptionsUseCase
import com.ibm.ega.android.datatransfer.models.DataPoolSubscription
import com.ibm.ega.android.datatransfer.models.DataPoolSubscriptionStatus
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.InsuranceChecker
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.practitioner.usecase.PractitionerServiceAllConsentGrantedUseCase
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class DataSourceSelectionPresenter(
    private val interactor: EgaGetDataPoolSubscriptionsUseCase ,
    private val scheduler: SchedulerProvider ,
    private val egaFeatureConfig: EgaFeatureConfigProvider.FeatureConfig ,
    insuranceCheckerDelegation: InsuranceChecker ,
    private val practitionerServiceAllConsentGrantedUseCase: PractitionerServiceAllConsentGrantedUseCase
) : BasePresenter<DataSourceSelectionView>() , InsuranceChecker by insuranceCheckerDelegation {

    private var activeSubscription = 0

    override fun afterBind(view: DataSourceSelectionView) {
        // Reset on every bind because setActiveSubscription only adds to the counter, so a second
        // bind would otherwise count granted subscriptions twice.
        activeSubscription = 0
        addDisposable(
            view.observeItemClicks()
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.compute)
                .subscribeBy(
                    onError = { Timber.e(it) } ,
                    onNext = {
                        view.navigateToDataPoolSelection(it.type)
                    }
                )
        )

        addDisposable(
            interactor.execute()
                .flatMap {
                    // Arguments are evaluated left to right, so getInsuranceType updates
                    // activeSubscription before its toString is read; for example, three
                    // subscriptions with two GRANTED give ACTIVE_SUBSCRIPTION, "2", "3".
                    Single.just(
                        view().dataSourceArray(
                            getInsuranceType(it) ,
                            activeSubscription.toString() ,
                            it.size.toString()
                        )
                    )
                }
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = {
                        logAndShowError(it)
                        view.navigateBack()
                    } ,
                    onSuccess = {
                        if (it.size == 1) {
                            // Passing true pops this screen, so going back skips a list that would
                            // hold only one choice.
                            view.navigateToDataPoolSelection(it[0].type , true)
                        } else {
                            view.hideLoading()
                            view.displayList(it.toList())
                        }
                    }
                )
        )
    }

    /**
     * When the feature check fails, the counter is left untouched and the type is DESCRIPTION.
     */
    private fun getInsuranceType(list: List<DataPoolSubscription>): InsuranceType {
        return if (!EgaFeatureConfigProvider.checkIfDataPoolSubscriptionIsActivated())
            InsuranceType.DESCRIPTION
        else {
            setActiveSubscription(list)
            return if (activeSubscription != 0)
                InsuranceType.ACTIVE_SUBSCRIPTION
            else
                InsuranceType.NOT_ACTIVE_SUBSCRIPTION
        }
    }

    /**
     * Adds one for each GRANTED entry on top of the current value; the list built by map is
     * discarded.
     */
    private fun setActiveSubscription(list: List<DataPoolSubscription>) {
        list.map {
            if (it.status == DataPoolSubscriptionStatus.GRANTED) {
                activeSubscription += 1
            }
        }
    }

    /**
     * Not started by afterBind; the subscription is disposed on unbind, and the view is reached
     * with safe calls in case it is gone when the result arrives.
     */
    fun checkConsent() {
        practitionerServiceAllConsentGrantedUseCase.allConsentGranted()
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = { logAndShowError(it) } ,
                    onSuccess = {
                        if (it) {
                            view?.presentKVConnectCoupling()
                        } else {
                            view?.presentPractitionerServiceConsent()
                        }
                    }
                ).disposeOnUnbind()
    }
}
