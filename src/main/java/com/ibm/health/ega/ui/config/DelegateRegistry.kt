package com.ibm.health.ega.ui.config

import android.content.Intent
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.health.ega.ui.home.settings.TimelineSettingsEntry
import com.ibm.health.ega.ui.notification.EgaNotificationReceiver
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter

/**
 * Process-wide holders. Both stay null until the host app calls the matching setter, and a later
 * call replaces the earlier value.
 */
object DelegateRegistry {

    /**
     * Read-only outside the registry and changed only through initialize.
     */
    var delegate: Delegate? = null
        private set

    /**
     * Optional. Null means no home screen delegate has been supplied.
     */
    var homeScreenDelegate: HomeScreenDelegate? = null
        private set

    /**
     * Initialize the delegate.
     */
    fun initialize(delegate: Delegate) {
        this.delegate = delegate
    }

    /**
     * Initialise the delegate that provides the home screen configuration.
     */
    fun initialiseHomeScreenDelegate(homeScreenDelegate: HomeScreenDelegate) {
        this.homeScreenDelegate = homeScreenDelegate
    }

    /**
     * Delegate supplied by the host app.
     */
    interface Delegate {

        /**
         * Retrieve the whitelist. Default is an empty list.
         */
        fun provideWhitelist(): List<String> = emptyList()

        /**
         * Provide a list of OAuth client configurations.
         *
         * Default is a list with the single OAuth configuration of the current EgaConfig.
         */
        fun provideOAuthClientConfigurations(): List<EgaOAuthClientConfig> = listOf(EgaConfigProvider.getConfig().egaOAuthClientConfig)

        /**
         * Settings entries to exclude. Default is an empty list.
         */
        fun excludedSettingsItems(): List<TimelineSettingsEntry> = listOf()

        /**
         * Provide the class reference to be used as the base notification broadcast receiver
         * for the application.
         */
        fun provideNotificationBroadcastReceiver(): Class<*> = EgaNotificationReceiver::class.java

        /**
         * Provide a class to be used as the deeplink host activity into the EGA.
         */
        fun provideDeeplinkHostActivity(): Class<*>

        /**
         * Provide a class to be used as the single notification host activity.
         */
        fun provideNotificationHostActivity(): Class<*>

        /**
         * Provide an auth code for the data exchange of the given data pools. Default is null.
         */
        fun getDataExchangeAuthCode(listOfDataPools: List<DataPool>): String? = null

        /**
         * Allow custom TimelineFilter configurations to be passed.
         */
        fun provideTimelineFilterOptions(): List<TimelineFilter> = emptyList()

        /**
         * Provide whether the current customer is a PKV or not.
         */
        val isPkv: Boolean

        /**
         * Whether data requests are allowed.
         * Default is true.
         */
        fun shouldAllowDataRequest(): Boolean = true

        /**
         * Whether pictures may be taken from within the app.
         * Default is true.
         */
        fun shouldAllowTakePicturesFromWithinApp(): Boolean = true

        /**
         * Provide the data request intent for the given data pools.
         * Default is an empty intent.
         */
        fun provideDataRequestIntentForDataPools(dataPools: List<String>): Intent {
            // This intent has no action, component or extras.
            return Intent()
        }

        companion object {
            /**
             * Key under which DataRequestResult stores the external access token.
             */
            const val EXTRA_EXTERNAL_ACCESS_TOKEN = "EXTRA_EXTERNAL_ACCESS_TOKEN"
        }

        /**
         * Data request result intent.
         */
        data class DataRequestResult(
            val externalAccessToken: String?
        ) : Intent() {
            init {
                // The token is written as an extra at construction, so receivers read it with
                // EXTRA_EXTERNAL_ACCESS_TOKEN. A null token is stored as a null String extra.
                putExtra(Delegate.EXTRA_EXTERNAL_ACCESS_TOKEN, externalAccessToken)
            }
        }
    }

    /**
     * Optional delegate used to customize the home screen.
     */
    abstract class HomeScreenDelegate {

        /**
         * Provide the configuration for the home screen.
         */
        abstract fun provideHomeScreenConfiguration(): HomeScreenConfiguration
    }
}
