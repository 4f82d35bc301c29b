/*
 * Drives the home screen. When the view binds, it listens for decryption progress, loads the
 * feature configuration from the server and builds the timeline tabs from it, shows a one-time
 * dialog after a new registration, and refreshes local notifications. Each Rx chain does its work
 * on the provider's IO scheduler and reports on the main scheduler, and every subscription is
 * handed to BasePresenter. Every view call goes through the nullable view, so a result that
 * arrives without a bound view does nothing.
 */
package com.ibm.health.ega.ui.home

import androidx.annotation.VisibleForTesting
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.datatransfer.models.DataTransferState
import com.ibm.ega.notification.EgaNotificationCenterInteractor
import com.ibm.ega.notification.usecase.EgaCheckupNotificationUseCase
import com.ibm.ega.notification.usecase.EgaImmunizationNotificationUseCase
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.ui.RegistrationState
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.home.settings.TimelineSettingsEntry
import com.ibm.health.ega.ui.notification.usecase.RefreshLocalNotificationUseCase
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ui.dialog.EgaDialog
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

class HomePresenter(
    private val store: EntityStore<RegistrationState>,
    private val toggleInteractor: EgaFeatureToggleInteractor,
    private val immunizationNotificationUseCase: EgaImmunizationNotificationUseCase,
    private val checkupNotificationUseCase: EgaCheckupNotificationUseCase,
    private val notificationCenterInteractor: EgaNotificationCenterInteractor,
    private val refreshLocalNotificationUsecase: RefreshLocalNotificationUseCase,
    private val scheduler: SchedulerProvider
) : BasePresenter<HomeView>() {

    /**
     * Because this is a PublishSubject, a progress pair sent before subscribeOnProgress subscribes
     * is not replayed to the view.
     */
    private val encryptionProgress: PublishSubject<Pair<Long, Long>> =
        PublishSubject.create<Pair<Long, Long>>()

    /**
     * The progress subscription comes first so that no progress is emitted before anyone listens.
     * The other three calls start independent streams, and their results can arrive in any order.
     */
    override fun afterBind(view: HomeView) {
        subscribeOnProgress()
        updateFeatureToggleConfig()
        checkRegistration()
        refreshLocalNotifications()
    }

    /**
     * The badge shows only for a positive count: a count of 0 hides it and a count of 3 shows it.
     * A failure shows the technical error dialog.
     */
    fun countNotifications() {
        disposeOnUnbind(notificationCenterInteractor.getUnreadCount()
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    view?.showTechnicalErrorDialog(it)
                },
                onSuccess = { count ->
                    Timber.d("number of unread notifications: $count")
                    view?.showNotificationBadge(count > 0)
                }))
    }

    private fun subscribeOnProgress() {
        // doFinally hides the progress indicator once the stream ends. This happens on completion,
        // on error and on disposal, so the indicator is not left on screen after unbind.
        disposeOnUnbind(encryptionProgress
            .applySchedulers(scheduler)
            .doFinally { view?.hideKvConnectDecryptionProgress() }
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = { view?.showKvConnectDecryptionProgress(it) }
            ))
    }

    /**
     * Registered with addDisposable, unlike most chains here, which use disposeOnUnbind. The
     * dialog appears only when the loaded state has isNewRegistrationFlow set. A load error is
     * only logged and shows nothing.
     */
    private fun checkRegistration() {
        addDisposable(store.load()
            .subscribeOn(scheduler.io)
            .observeOn(scheduler.main)
            .subscribeBy(onError = {
                Timber.e(it)
            }, onSuccess = {
                if (it.isNewRegistrationFlow) {
                    showRegistrationSuccessfulDialog()
                }
            }))
    }

    /**
     * Because cancelable is false, the positive action is the only way out. That action clears the
     * stored registration state.
     */
    private fun showRegistrationSuccessfulDialog() {
        view?.showDialog(EgaDialog.Message(titleRes = R.string.ega_registration_success_title,
            messageRes = R.string.ega_registration_success_message,
            positiveAction = {
                clearStore()
            },
            cancelable = false))
    }

    /**
     * A failed removal is only logged. The dialog has already been dismissed by then.
     */
    private fun clearStore() {
        addDisposable(store.remove()
            .subscribeOn(scheduler.io)
            .observeOn(scheduler.main)
            .subscribeBy(
                onError = { Timber.e(it) }
            ))
    }

    fun onFabButtonClicked() {
        view?.showBottomSheet()
    }

    /**
     * Each listed entry maps to exactly one navigation call on the view. Any other entry is
     * ignored.
     */
    fun onMenuItemSelected(entry: TimelineSettingsEntry) {
        when (entry) {
            TimelineSettingsEntry.PROFILE -> view?.openProfile()
            TimelineSettingsEntry.NOTIFICATION -> view?.openNotification()
            TimelineSettingsEntry.CONTRACT -> view?.openContract()
            TimelineSettingsEntry.EXPORT -> {
                view?.openDataExport()
            }
            TimelineSettingsEntry.INFO -> view?.openInformation()
            TimelineSettingsEntry.HELP -> view?.openHelp()
            else -> {
            }
        }
    }

    /**
     * Calls notificationRefreshed only after both updates complete. On an error the failure is
     * logged and the view is never told, so any refresh indicator it shows stays up.
     */
    fun forceRefreshNotificationItems() {
        disposeOnUnbind(updateLocalNotifications()
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = { Timber.e(it) },
                onComplete = { view?.notificationRefreshed() }
            ))
    }

    /**
     * Reports failure through the technical error dialog and has no success callback.
     */
    @VisibleForTesting
    fun refreshLocalNotifications() {
        disposeOnUnbind(refreshLocalNotificationUsecase.refresh()
            .subscribeOn(scheduler.io)
            .observeOn(scheduler.main)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    view?.showTechnicalErrorDialog(it)
                }
            ))
    }

    /**
     * concatWith starts the checkup update only after the immunization update completes. If the
     * immunization update fails, the checkup update never runs.
     */
    private fun updateLocalNotifications(): Completable =
        immunizationNotificationUseCase.updateImmunizationNotifications()
            .concatWith(checkupNotificationUseCase.updateCheckupNotifications())

    private fun filterDataPoolFor(dataTransferItem: DataTransferState.DataTransferItem): Boolean {
        val dataPool = dataTransferItem.dataPool
        return dataPool !is DataPool.CoreData && dataPool !is DataPool.ExtendedCoreData
    }

    /**
     * doFinally sets the tabs on success and on failure alike. After a failed fetch, the tabs
     * therefore reflect whatever configuration EgaFeatureConfigProvider already holds. Only a
     * successful fetch passes the server config to useServerConfig before the tabs are built.
     */
    private fun updateFeatureToggleConfig() {
        disposeOnUnbind(toggleInteractor.getFeatureConfig()
            .applySchedulers(scheduler)
            .doOnSuccess {
                EgaFeatureConfigProvider.useServerConfig(it)
            }
            .doFinally { view?.setTabs(getTabs()) }
            .subscribeBy(
                onError = {
                    Timber.e(it)
                }
            ))
    }

    companion object {
        /**
         * The tab order is fixed by this list, and listOfNotNull drops inactive features. For
         * example, if only TIMELINE and DOCUMENT are activated, the result is [ALL, DOCUMENT].
         */
        private fun getTabs(): List<TimelineFilter> = listOfNotNull(
            checkIfActivated(TimelineFilter.ALL, EgaFeature.TIMELINE),
            checkIfActivated(TimelineFilter.MEDICAL_CASE, EgaFeature.MEDICAL_CASE),
            checkIfActivated(TimelineFilter.APPOINTMENT, EgaFeature.APPOINTMENT),
            checkIfActivated(TimelineFilter.PRACTITIONER, EgaFeature.PRACTITIONER_LIST),
            checkIfActivated(TimelineFilter.MEDICATION, EgaFeature.MEDICATION),
            checkIfActivated(TimelineFilter.IMMUNIZATION, EgaFeature.IMMUNIZATION),
            checkIfActivated(TimelineFilter.CHECKUP, EgaFeature.CHECKUP),
            checkIfActivated(TimelineFilter.DOCUMENT, EgaFeature.DOCUMENT),
            checkIfActivated(TimelineFilter.MEDICAL_ID, EgaFeature.MEDICAL_ID)
        )

        /**
         * Returns the given filter when the required feature is activated and null otherwise, so
         * getTabs can filter it out.
         */
        private fun checkIfActivated(
            filterToReturn: TimelineFilter,
            requiredFeature: EgaFeature
        ) =
            if (EgaFeatureConfigProvider.checkIfActivated(requiredFeature)) filterToReturn else null
    }
}
