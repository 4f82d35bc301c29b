/*
 * EgaModule plugs the EGA features into a host health engine. It supplies login intents, tab,
 * setting and service entries, the notification center configuration and the data request
 * fragment, and it reacts to the main activity's lifecycle and results. A login completion
 * callback is stored when the login intent is built and is consumed once by the publish methods.
 * Rx work started when the main activity is created is collected in one container, which is
 * cleared when a HealthEngineActivity is destroyed. The companion's init must run before
 * getInstance, and it starts Koin so the lazily resolved dependencies can load.
 */
package com.ibm.health.ega.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.notification.EgaNotificationCenterInteractor
import com.ibm.health.contract.AppResultActivity
import com.ibm.health.contract.DataRequestFragmentProvider
import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.contract.EmbeddedServiceEntry
import com.ibm.health.contract.EmbeddedSettingEntry
import com.ibm.health.contract.EmbeddedTabEntry
import com.ibm.health.contract.HealthEngine
import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.contract.components.progress.Progress
import com.ibm.health.contract.components.progress.ProgressDistributor
import com.ibm.health.contract.components.progress.ProgressStatus
import com.ibm.health.ega.ui.app2app.App2AppConsentBottomSheet
import com.ibm.health.ega.ui.app2app.DeepLinkHandler
import com.ibm.health.ega.ui.app2app.DeeplinkRequest
import com.ibm.health.ega.ui.app2app.EncryptionExchangeActivity
import com.ibm.health.ega.ui.authentication.cache.ClearCacheUseCase
import com.ibm.health.ega.ui.authentication.login.LoginActivity
import com.ibm.health.ega.ui.authentication.ui.RegistrationState
import com.ibm.health.ega.ui.authentication.ui.authcode.AuthCodeActivity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.common.util.KoinUtils
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.AuthenticationConfig
import com.ibm.health.ega.ui.config.DelegateRegistry
import com.ibm.health.ega.ui.config.EgaConfigProvider
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.datarequest.datasourceselection.DataSourcePresentation
import com.ibm.health.ega.ui.datarequest.datasourceselection.DataSourceSelectionFragment
import com.ibm.health.ega.ui.datarequest.datasourceselection.checkIfEnabled
import com.ibm.health.ega.ui.datarequest.insurance.DataPoolSelectionBottomSheet
import com.ibm.health.ega.ui.datarequest.insurance.DataPoolSelectionFragment
import com.ibm.health.ega.ui.di.InitProvider
import com.ibm.health.ega.ui.home.servicetypes.repository.ServiceTypesRepository
import com.ibm.health.ega.ui.kvconnect.LoadKvConnectMessagesUseCase
import com.ibm.health.ega.ui.medication.usecase.CheckForMissingMedplanConsentUseCase
import com.ibm.health.ega.ui.notification.NotificationActions
import com.ibm.health.ega.ui.notification.NotificationChannelManager
import com.ibm.health.ega.ui.notification.notificationcenter.usecase.EgaNotificationListEntriesUseCase
import com.ibm.health.ega.ui.notification.notificationcenter.usecase.EgaNotificationMarkAsReadUseCase
import com.ibm.health.ega.ui.notification.notificationcenter.usecase.EgaNotificationUnreadCountUseCase
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ui.EgaLoadingNotification
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.util.setAnimations
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy

/**
 * There is one shared instance, created and replaced by the companion's init. It serves the host
 * both as an embedded module and as a provider of the data request screen.
 */
@Suppress("StringFormatInvalid")
@SuppressLint("CheckResult")
class EgaModule : EmbeddedModule, DataRequestFragmentProvider {

    /**
     * Pending login callback. provideLoginIntent sets it, and the publish methods call it at most
     * once and then reset it to null. While it is null, a failure is treated as a logout of an
     * existing session.
     */
    private var completion: ((logInStatus: EmbeddedModule.AppStatus, activity: FragmentActivity) -> Unit)? =
        null

    private var notificationDisposable: CompositeDisposable? = null

    /**
     * Holds the subscriptions started from onMainActivityCreated and clearStore. It is cleared
     * rather than disposed, so the same container can take new subscriptions when a later main
     * activity is created.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Built on first access from the persistent MasterStore and the Koin scheduler, so Koin must
     * already be running at that point.
     */
    internal val registrationStore: EntityStore<RegistrationState> by lazy {
        KoinUtils.getKoinInstance<MasterStore>("persistent")
            .getEntityStore(RegistrationState::class.java, scheduler)
    }
    /**
     * Like the other koin() properties, this is resolved only on first access, not when the module
     * is constructed.
     */
    private val loadKvConnectMessagesUseCase: LoadKvConnectMessagesUseCase by koin()
    private val scheduler: SchedulerProvider by koin()
    private val notificationCenterInteractor: EgaNotificationCenterInteractor by koin()

    private val checkForMissingMedplanConsentUseCase: CheckForMissingMedplanConsentUseCase by koin()

    private val notificationActions: NotificationActions by koin()

    private val egaNotificationListEntriesUseCase: EgaNotificationListEntriesUseCase by koin()
    private val egaNotificationUnreadCountUseCase: EgaNotificationUnreadCountUseCase by koin()
    private val markAsRead: EgaNotificationMarkAsReadUseCase by koin()

    private val clearCacheUseCase: ClearCacheUseCase by koin()

    /**
     * Only its presence is checked here. When it is set, login goes through the auth code screen;
     * when it is null, the login config factory is installed and the regular login screen is used.
     */
    var egaConfigurationService: (() -> AuthenticationConfig)? = null


    /**
     * Registered in onMainActivityCreated. Only the destroyed callback does any work; the others
     * are empty.
     */
    private val applicationCallbackHandler = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity?) {
        }

        override fun onActivityStarted(activity: Activity?) {

        }

        override fun onActivityDestroyed(activity: Activity?) {
            // Only the destruction of a HealthEngineActivity stops the pending work, so other
            // activities coming and going leave the subscriptions running.
            if (activity is HealthEngineActivity) {
                compositeDisposable.clear()
                notificationDisposable?.clear()
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {

        }

        override fun onActivityStopped(activity: Activity?) {

        }

        override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {

        }

        override fun onActivityResumed(activity: Activity?) {
        }
    }


    /**
     * Reports LoggedIn to the pending callback and then drops it, so a second call does nothing.
     */
    internal fun publishLoginSuccessful(activity: FragmentActivity) {
        completion?.let { it(EmbeddedModule.AppStatus.LoggedIn, activity) }
        completion = null
    }

    /**
     * If a login is pending, the result code is reported as LoginFailed and the callback is
     * dropped. If no login is pending, the call is forwarded to the HealthEngine as a logout
     * request carrying the same result code.
     */
    internal fun publishLogoutOrFail(activity: FragmentActivity, resultCode: Int) {
        completion.let { comp ->
            if (comp != null) {
                comp(EmbeddedModule.AppStatus.LoginFailed(resultCode), activity)
                completion = null
            } else {
                HealthEngine.getInstance().onAppLogoutRequest(activity, resultCode)
            }
        }
    }


    /**
     * Adds nothing to the default behaviour of the interface.
     */
    override fun providePrepareLoginIntent(
        activity: FragmentActivity,
        completion: (Boolean, FragmentActivity) -> Unit
    ): Intent? {
        return super.providePrepareLoginIntent(activity, completion)
    }

    override fun provideLoginIntent(
        activity: FragmentActivity,
        completion: (logInStatus: EmbeddedModule.AppStatus, activity: FragmentActivity) -> Unit
    ): Intent {
        // The callback must be stored before the login screen starts, because that screen later
        // reports back through publishLoginSuccessful or publishLogoutOrFail.
        this.completion = completion
        // Wipes the temporary store and blocks the calling thread until the wipe completes, so the
        // new login starts from an empty temporary store.
        MasterStore.temporary().wipe().blockingGet()
        return if (egaConfigurationService != null) {
            AuthCodeActivity.createIntent(activity)
        } else {
            EgaConfigProvider.setConfigProvider(LoginConfigFactory)
            LoginActivity.createIntent(closeActivity = false, context = activity)
        }
    }

    /**
     * This function takes the [EmbeddedTabEntry] and returns null if the [EgaFeature] is deactivated.
     */
    private fun EmbeddedTabEntry.checkIfActivated(egaFeature: EgaFeature): EmbeddedTabEntry? =
        if (EgaFeatureConfigProvider.checkIfActivated(egaFeature)) {
            this
        } else {
            null
        }

    /**
     * The tab title comes from the filter's titleStringRes. Navigation by notification type uses
     * that same resource, so both resolve to the same tab title.
     */
    private fun timelineTabEntryByFilter(timelineFilter: TimelineFilter): EmbeddedTabEntry {
        return EmbeddedTabEntry(timelineFilter.titleStringRes, TimelineFilterTab(timelineFilter))
    }

    /**
     * Notifications are set up first, then the lifecycle callbacks are registered, and then the
     * background jobs start.
     */
    override fun onMainActivityCreated(activity: HealthEngineActivity) {
        notificationActions.refreshLocalNotifications(activity)
        NotificationChannelManager(activity).createNotificationChannels()
        notificationActions.configureNotifications()
        // Unregistering first keeps a single registration when the main activity is created again.
        activity.application.unregisterActivityLifecycleCallbacks(applicationCallbackHandler)
        activity.application.registerActivityLifecycleCallbacks(applicationCallbackHandler)
        loadKvConnectMessages(activity)
        checkIfNewRegistrationFlow(activity)
        navigateToMedPlanIfNeeded(activity)
    }

    /**
     * Acts only when a deep link request is waiting. An authorization request opens the consent
     * sheet, and a data request opens the encryption exchange screen.
     */
    override fun onMainActivityStarted(activity: HealthEngineActivity) {
        DeepLinkHandler.request?.let {
            if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.APP2APP)) {
                when (it) {
                    //app2app authorization request: show consent bottom sheet
                    is DeeplinkRequest.Authorization -> showApp2AppConsentForm(activity)
                    is DeeplinkRequest.Data -> activity.startActivity(
                        EncryptionExchangeActivity.createIntent(
                            activity
                        )
                    )
                }
            } else { //APP2APP deactivated show error
                // With APP2APP deactivated, a dialog is shown that names the requesting app by its
                // package.
                handleThirdPartyAppNotEnabled(activity, it.packageName)
            }
        }
    }

    private fun showApp2AppConsentForm(activity: HealthEngineActivity) {
        activity.also {
            it.showBottomSheet(App2AppConsentBottomSheet(), CONSENT_SHEET_TAG)
        }
    }

    /**
     * If a RegistrationState can be loaded, it is removed. A load error is ignored, and the
     * activity passed in is not used.
     */
    private fun checkIfNewRegistrationFlow(targetActivity: HealthEngineActivity) {
        compositeDisposable.add(registrationStore.load()
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = { },
                onSuccess = { clearStore(registrationStore) }
            ))
    }

    /**
     * Errors from the removal are swallowed, and the subscription is tracked so it is cleared
     * together with the others.
     */
    internal fun clearStore(store: EntityStore<RegistrationState>) {
        compositeDisposable.add(store.remove().applySchedulers(scheduler)
            .subscribeBy(onError = { }))
    }

    /**
     * filter { it } completes without a value when no consent is missing. The medication tab is
     * therefore opened only when the use case reports true. The tab is found by the same title
     * string that getTabEntries uses for it.
     */
    private fun navigateToMedPlanIfNeeded(targetActivity: HealthEngineActivity) {
        compositeDisposable.add(checkForMissingMedplanConsentUseCase.execute()
            .filter { it }
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = { },
                onSuccess = {
                    targetActivity.navigateToTab(targetActivity.getString(R.string.ega_tab_medication_title))
                }
            ))
    }

    /**
     * Dispatches on the request code. Result codes other than RESULT_OK, unknown request codes and
     * missing extras are all ignored.
     */
    override fun onActivityResult(activity: HealthEngineActivity, requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            RESULT_OPEN_SELECT_DATA_POOL -> { //requests the opening of the data pool selection bottom sheet
                if (resultCode == Activity.RESULT_OK) {
                    // The extra holds a data pool name. If DataPool.from yields null, nothing is
                    // opened; otherwise that pool is handed to the selection sheet as the one to
                    // uncheck.
                    data?.extras?.getString(DATA_POOL_UNCHECK)?.let { DataPool.from(it) }?.let { //a data pool was unchecked
                        openDataPoolSelection(activity as AppCompatActivity, it)
                    }
                }
            }
            RESULT_NOTIFICATION_CENTER -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The extra holds a TimelineFilter name. Its title string selects the timeline
                    // tab, matching the titles built by timelineTabEntryByFilter.
                    data?.extras?.getString(NOTIFICATION_TYPE_NAME)?.let { //display timeline tab corresponding to notification type
                        activity.navigateToTab(
                            TimelineFilter.fromName(it).let { timelineFilter ->
                                activity.getString(timelineFilter.titleStringRes)
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * The button label is formatted with the requesting app's label. The label is empty when the
     * package name is null or when the package manager cannot find the package.
     */
    private fun handleThirdPartyAppNotEnabled(activity: HealthEngineActivity, packageName: String?) {
        activity.showDialog(
            EgaDialog.Text(
                titleRes = R.string.ega_dataexchange_service_not_activated_title,
                message1Res = R.string.ega_dataexchange_service_not_activated_text,
                positiveButtonTextString = activity.getString(
                    R.string.ega_dataexchange_service_not_activated_cta_label,
                    try {
                        packageName?.let {
                            activity.packageManager.getApplicationLabel(
                                activity.packageManager.getApplicationInfo(
                                    it, PackageManager.GET_META_DATA
                                )
                            )
                        } ?: ""
                    } catch (e: PackageManager.NameNotFoundException) {
                        ""
                    }
                ),
                positiveAction = { //cancel data request
                    closeApp(activity)
                }
            )
        )
    }

    /**
     * The sheet is added only if none with BOTTOM_SHEET_TAG exists yet, so repeated results do not
     * stack sheets. It goes over android.R.id.content and onto the back stack, so Back removes it.
     */
    private fun openDataPoolSelection(activity: AppCompatActivity?, uncheckDataPool: DataPool) {
        activity?.supportFragmentManager?.findFragmentByTag(BOTTOM_SHEET_TAG).let {
            if (it == null) {
                activity?.let {
                    it.supportFragmentManager.beginTransaction()
                        ?.addToBackStack(BOTTOM_SHEET_TAG)
                        ?.setAnimations()
                        ?.add(
                            android.R.id.content,
                            DataPoolSelectionBottomSheet.createInstance(uncheckDataPool),
                            BOTTOM_SHEET_TAG
                        )
                        ?.commit()
                }
            }
        }
    }

    /**
     * Navigates up to AppResultActivity and sets -1 as the logout reason extra.
     */
    private fun closeApp(activity: HealthEngineActivity) {
        activity.navigateUpTo(Intent(activity, AppResultActivity::class.java).apply {
            putExtra("EXTRA_LOGOUT_REASON", -1)
        })
    }


    /**
     * If any data source type is enabled, the data source selection screen is returned; otherwise
     * the data pool selection screen is returned.
     */
    override fun provideDataRequestFragment(): Fragment {
        val dataRequestSourcesEnabled =
            DataSourcePresentation.DataSourceType.values().any { it.checkIfEnabled() }
        return if (dataRequestSourcesEnabled) {
            DataSourceSelectionFragment()
        } else {
            DataPoolSelectionFragment()
        }
    }

    /**
     * Only activities that implement ProgressDistributor get progress updates. doFinally hides the
     * indicator when the stream completes, fails or is disposed.
     */
    override fun subscribeOnProgress(egaLoadingNotification: EgaLoadingNotification, activity: FragmentActivity) {
        (activity as? ProgressDistributor)?.let {
            it.progressObservable()
                .applySchedulers(scheduler)
                .doFinally { hideProgress(egaLoadingNotification) }
                .subscribeBy(
                    onError = { },
                    onNext = { progress ->
                        when (progress.status) {
                            // IN_PROGRESS shows the indicator, and every other status hides it.
                            ProgressStatus.IN_PROGRESS -> activity.also {
                                showProgress(
                                    progress,
                                    egaLoadingNotification,
                                    it
                                )
                            }
                            else -> hideProgress(egaLoadingNotification)
                        }
                    }
                )
        }

    }

    private fun hideProgress(egaLoadingNotification: EgaLoadingNotification) {
        egaLoadingNotification.visibility = View.GONE
    }

    /**
     * For example, with current 3 and max 4 the text is formatted with "3" and "4", and the bar is
     * set to 0.75. A max of 0 gives NaN or Infinity from the double division instead of throwing.
     */
    private fun showProgress(progress: Progress, egaLoadingNotification: EgaLoadingNotification, activity: FragmentActivity) {
        val progressText = activity.getString(
            R.string.ega_progress_bar_text_messages,
            progress.currentProgress.toString(),
            progress.maxProgress.toString()
        )
        egaLoadingNotification.text = progressText
        egaLoadingNotification.showProgress(progress.currentProgress.toDouble() / progress.maxProgress.toDouble())
        egaLoadingNotification.visibility = View.VISIBLE
    }

    /**
     * The list order is the tab order. listOfNotNull drops deactivated features, so with only
     * MEDICAL_CASE off, eight tabs remain.
     */
    override fun getTabEntries(): List<EmbeddedTabEntry> {
        return listOfNotNull(
            timelineTabEntryByFilter(TimelineFilter.ALL).checkIfActivated(EgaFeature.TIMELINE),
            EmbeddedTabEntry(R.string.ega_cases_label, MedicalCaseTab).checkIfActivated(EgaFeature.MEDICAL_CASE),
            timelineTabEntryByFilter(TimelineFilter.APPOINTMENT).checkIfActivated(EgaFeature.APPOINTMENT),
            EmbeddedTabEntry(R.string.ega_tab_doctors_title, PractitionersTab).checkIfActivated(EgaFeature.PRACTITIONER_LIST),
            EmbeddedTabEntry(R.string.ega_tab_medication_title, MedicationTab).checkIfActivated(EgaFeature.MEDICATION),
            EmbeddedTabEntry(R.string.ega_tab_immunization_title, ImmunizationsTab).checkIfActivated(EgaFeature.IMMUNIZATION),
            EmbeddedTabEntry(R.string.ega_tab_procedure_title, CheckupsTab).checkIfActivated(EgaFeature.CHECKUP),
            timelineTabEntryByFilter(TimelineFilter.DOCUMENT).checkIfActivated(EgaFeature.DOCUMENT),
            EmbeddedTabEntry(R.string.ega_medical_id_header_title, MedicalIdDetailTab).checkIfActivated(EgaFeature.MEDICAL_ID)
        )
    }

    /**
     * Entries whose stringId matches an item excluded by the registered delegate are removed.
     * Without a delegate, or with a null exclusion list, all six entries are kept.
     */
    override fun getSettingEntries(): List<EmbeddedSettingEntry> {
        return listOf(
            EmbeddedSettingEntry.createIntentEntry(R.string.ega_settings_profile_title, R.drawable.ega_ic_settings_profile, SettingProfileEntry),
            EmbeddedSettingEntry.createIntentEntry(R.string.ega_settings_notification_title, R.drawable.ega_ic_settings_notifications, SettingNotificationEntry),
            EmbeddedSettingEntry.createIntentEntry(R.string.ega_settings_contract_title, R.drawable.ega_ic_settings_contract, SettingContractEntry),
            EmbeddedSettingEntry.createIntentEntry(R.string.ega_settings_export_title, R.drawable.ega_ic_settings_data_export, SettingDataExportEntry),
            EmbeddedSettingEntry.createIntentEntry(R.string.ega_settings_info_title, R.drawable.ega_ic_settings_info, SettingInformationEntry),
            EmbeddedSettingEntry.createIntentEntry(R.string.ega_settings_help_section_title, R.drawable.ega_ic_settings_help, SettingHelpEntry)
        ).filter {
            // Filter excluded items defined in delegate.
            DelegateRegistry.delegate?.excludedSettingsItems()?.none { excludedItem ->
                excludedItem.stringId == it.stringId
            } ?: true
        }
    }

    /**
     * Always returns a configuration, even though the return type allows null. The list use case
     * receives this module, and the mark-as-read lambda forwards the given list unchanged.
     */
    override fun getNotificationCenterConfig(): EmbeddedModule.NotificationCenterConfig? {
        return EmbeddedModule.NotificationCenterConfig(
            egaNotificationListEntriesUseCase.execute(this@EgaModule),
            { list -> markAsRead.markAsRead(list) },
            egaNotificationUnreadCountUseCase.execute()
        )
    }

    /**
     * Blocks the calling thread until the service types repository delivers its list.
     */
    override fun getServiceEntries(): List<EmbeddedServiceEntry> = ServiceTypesRepository().list().blockingGet()

    /**
     * The main activity is passed in as the ProgressDistributor, so the KvConnect loading progress
     * can reach the indicator that subscribeOnProgress drives.
     */
    private fun loadKvConnectMessages(progressDistributor: ProgressDistributor) =
        compositeDisposable.add(loadKvConnectMessagesUseCase.execute(progressDistributor))

    /**
     * Lazily resolves an instance of [T] from Koin.
     */
    inline fun <reified T : Any> koin(): Lazy<T> = lazy { KoinUtils.getKoinInstance<T>() }

    companion object {

        /**
         * Every call to init replaces this instance.
         */
        private var module: EgaModule? = null

        /**
         * Throws if init has not yet been called.
         */
        fun getInstance(): EgaModule =
            module
                ?: throw IllegalStateException("EgaModule.instance is null. Did you forgot to call EgaModule.init()?")

        /**
         * Initializes Koin and creates the EgaModule instance.
         *
         * Additionally delegate implementation can be set at initialization time.
         */
        fun init(delegate: DelegateRegistry.Delegate? = null, context: Context): EgaModule {
            // Koin is started before the module is built, so its lazy dependencies can resolve on
            // first use.
            InitProvider.initKoin(context = context)
            module = EgaModule()

            // The delegate is optional. Once registered, it controls which setting entries
            // getSettingEntries leaves out.
            delegate?.let { registerDelegate(it) }

            return getInstance()
        }

        /**
         * Registers an implementation to the underlying DelegateRegistry singleton.
         */
        private fun registerDelegate(delegate: DelegateRegistry.Delegate) {
            DelegateRegistry.initialize(delegate)
        }

        /**
         * Tag used to check whether a data pool selection sheet is already showing, so only one is
         * added at a time.
         */
        const val BOTTOM_SHEET_TAG = "BottomSheet"
        const val CONSENT_SHEET_TAG = "CONSENT_SHEET_TAG"
        /**
         * Extra keys read in onActivityResult for the data pool and notification results.
         */
        const val DATA_POOL_UNCHECK = "DATA_POOL_UNCHECK"
        const val NOTIFICATION_TYPE_NAME = "NOTIFICATION_TYP"
        /**
         * Request codes that onActivityResult dispatches on.
         */
        const val RESULT_OPEN_SELECT_DATA_POOL = 1
        const val RESULT_NOTIFICATION_CENTER = 2
        const val NOTIFICATION_TIMER_SECONDS = 30L
    }
}
