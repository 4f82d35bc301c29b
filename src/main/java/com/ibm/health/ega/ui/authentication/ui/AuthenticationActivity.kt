/*
 * Hosts the sign-in flow. It reads an AuthenticationConfig and an optional authorization code from
 * the launching intent, builds the profile, communication and data-transfer providers for that
 * environment, and wires them into an AuthenticationPresenter. The presenter is bound to this
 * screen in onCreate, onStart and onActivityResult and unbound in onStop. The presenter then
 * drives the screen through the AuthenticationView callbacks. Each sub-screen is started with
 * request code 1 to 4, and its result code is passed back to the presenter with that request code,
 * so those numbers must match what the presenter expects.
 */
package com.ibm.health.ega.ui.authentication.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.Environment
import com.ibm.ega.android.communication.LocalUser
import com.ibm.ega.android.datatransfer.DataTransferProvider
import com.ibm.ega.android.profile.ProfileProvider
import com.ibm.ega.android.profile.model.item.authentication.OidcFlowConfig
import com.ibm.health.ega.ui.EgaModule
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.FixedKeyPair
import com.ibm.health.ega.ui.authentication.interactor.ConfiguredAuthenticationInteractor
import com.ibm.health.ega.ui.authentication.recovery.RegistrationRecoveryActivity
import com.ibm.health.ega.ui.authentication.registration.prerequisites.RegistrationPrerequisitesActivity
import com.ibm.health.ega.ui.authentication.requiredactions.RequiredActionPresentation
import com.ibm.health.ega.ui.authentication.requiredactions.key.PendingKeys
import com.ibm.health.ega.ui.authentication.ui.keycloak.KeycloakWebviewActivity
import com.ibm.health.ega.ui.authentication.usecase.ExcludedDevicesUseCase
import com.ibm.health.ega.ui.authentication.usecase.IsCorrectKeypairPresentUseCase
import com.ibm.health.ega.ui.authentication.usecase.PrerequisitesFulfilledUseCase
import com.ibm.health.ega.ui.authentication.usecase.mapper.LocalUserMapper
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.common.util.addFragmentToManager
import com.ibm.health.ega.ui.config.AuthenticationConfig
import com.ibm.health.ega.ui.config.EgaConfigProvider
import com.ibm.health.ega.ui.config.EgaEnvironment
import com.ibm.health.ega.ui.settings.contract.cancellation.information.CancellationInformationActivity
import com.ibm.health.ui.dialog.EgaDialog

import timber.log.Timber

/**
 * The lateinit fields are assigned in onCreate, and every other override reads them, so none of
 * them may run before onCreate has completed.
 */
class AuthenticationActivity : BaseActivity(), AuthenticationView {

    /**
     * Assigned from the intent extra in onCreate before any provider is built, because
     * resolveProfileProvider and resolveDataTransferProvider read the OAuth client id and identity
     * provider tag from it.
     */
    private lateinit var authConfig: AuthenticationConfig

    private lateinit var authenticationPresenter: AuthenticationPresenter

    companion object {
        const val EXTRA_AUTHENTICATION_CONFIG = "EXTRA_AUTHENTICATION_CONFIG"
        const val EXTRA_AUTH_CODE = "EXTRA_AUTH_CODE"

        /**
         * authCode may be null. putString stores the null, and onCreate reads it back as a null
         * authorization code.
         */
        fun createIntent(
            context: Context,
            authenticationConfig: AuthenticationConfig,
            authCode: String?
        ): Intent = Intent(context, AuthenticationActivity::class.java).apply {
            putExtras(Bundle().apply {
                putSerializable(EXTRA_AUTHENTICATION_CONFIG, authenticationConfig)
                putString(EXTRA_AUTH_CODE, authCode)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ega_authentication_activity_authentication)
        // Must follow setContentView, since it looks up the loading animation view in the inflated
        // layout.
        brandLoadingColor()

        // A missing extra and an extra of another type both end in the exception, because the safe
        // cast yields null for a value that is not an AuthenticationConfig.
        authConfig = (intent?.extras?.getSerializable(EXTRA_AUTHENTICATION_CONFIG) as? AuthenticationConfig)
            ?: throw IllegalStateException("Intent must provide configuration")

        val egaConfig = authConfig.environment
        // The SDK environment is looked up by the name of the configured environment, so a name
        // with no matching tag in EgaEnvironment is handled entirely by fromTag.
        val environment = EgaEnvironment.fromTag(egaConfig.name).environment

        val client = authConfig.egaOAuthClientConfig

        val clientLocalUser = client.localUser

        // All three providers are built with false and the same environment and local user, so
        // none of the communication configurations made here carries the fixed key pair.
        val profileProvider = resolveProfileProvider(false, environment, clientLocalUser)
        val communicationProvider = resolveCommunicationProvider(false, environment, clientLocalUser)
        val dataTransferProvider = resolveDataTransferProvider(false, environment, clientLocalUser)
        // The presenter receives every collaborator by constructor. Its stores for pending keys
        // and registration states are entity stores of the persistent MasterStore, so what they
        // hold outlives this screen.
        authenticationPresenter = AuthenticationPresenter(
            configuredAuthenticationInteractor = ConfiguredAuthenticationInteractor(
                authenticationInteractor = profileProvider.provideAuthenticationInteractor(),
                keycloakBaseUrl = environment.identityProviderUrl(),
                oAuthClientConfig = authConfig.egaOAuthClientConfig
            ),
            authenticationInteractor = profileProvider.provideAuthenticationInteractor(),
            prerequisitesFulfilledUseCase = PrerequisitesFulfilledUseCase(
                sharedPrefs = MasterStore.persistent(this),
                egaOAuthClientConfig = authConfig.egaOAuthClientConfig,
                userMapper = LocalUserMapper(),
                scheduler = SchedulerProvider.default
            ),
            excludedDevicesUseCase = ExcludedDevicesUseCase(),
            pendingKeysStore = MasterStore.persistent(this).getEntityStore(
                PendingKeys::class.java,
                SchedulerProvider.default
            ),
            registrationStateStore = MasterStore.persistent(this).getEntityStore(
                RegistrationStates::class.java,
                SchedulerProvider.default
            ),
            egaConfigProvider = EgaConfigProvider,
            userMapper = LocalUserMapper(),
            sessionInteractor = communicationProvider.provideSessionInteractor(),
            isCorrectKeypairPresentUseCase = IsCorrectKeypairPresentUseCase(
                authenticationInteractor = profileProvider.provideAuthenticationInteractor(),
                userProfileInteractor = profileProvider.provideUserProfileInteractor(),
                encryptionKeyFactory = communicationProvider.provideEncryptionKeyFactory()
            ),
            dataPoolSubscriptionsUseCase = dataTransferProvider.provideGetDataPoolSubcriptionsUseCase(),
            dataTransferInteractor = dataTransferProvider.provideDataTransferInteractor(),
            maintenanceInteractor = communicationProvider.provideMaintenanceInteractor(),
            featureToggleInteractor = communicationProvider.provideFeatureToggleInteractor(),
            schedulers = SchedulerProvider.default
        )
        // Null when the activity was started without a code.
        val authorizationCode = intent?.extras?.getString(EXTRA_AUTH_CODE)

        // The view must be bound before viewCreated, so that any callback the presenter makes
        // while starting reaches this activity.
        authenticationPresenter.bindView(this, authConfig, authorizationCode)
        authenticationPresenter.viewCreated()
    }

    override fun onStart() {
        super.onStart()
        // Rebinds on every start because onStop unbinds. On the first start this repeats the bind
        // already done in onCreate.
        val authorizationCode = intent?.extras?.getString(EXTRA_AUTH_CODE)

        authenticationPresenter.bindView(this, authConfig, authorizationCode)

    }

    /**
     * With useFixedKeyPair set, the configuration carries FixedKeyPair.value. Otherwise that
     * argument is omitted and the Configuration's own default applies.
     */
    private fun resolveCommunicationConfig(
        useFixedKeyPair: Boolean,
        environment: Environment,
        clientLocalUser: LocalUser
    ): CommunicationProvider.Configuration {
        return if (useFixedKeyPair) {

            CommunicationProvider.Configuration(
                environment = environment,
                fixedKeyPair = FixedKeyPair.value,
                localUser = clientLocalUser
            )
        } else {

            CommunicationProvider.Configuration(
                environment = environment,
                localUser = clientLocalUser
            )
        }
    }

    /**
     * Builds its provider from a fresh configuration. The profile and data-transfer resolvers make
     * their own copies from the same arguments.
     */
    private fun resolveCommunicationProvider(
        useFixedKeyPair: Boolean,
        environment: Environment,
        clientLocalUser: LocalUser
    ): CommunicationProvider {
        val communicationProviderConfig =
            resolveCommunicationConfig(useFixedKeyPair, environment, clientLocalUser)
        return CommunicationProvider.Factory.get(communicationProviderConfig)
    }

    private fun resolveProfileProvider(
        useFixedKeyPair: Boolean,
        environment: Environment,
        clientLocalUser: LocalUser
    ): ProfileProvider {
        val communicationProviderConfig =
            resolveCommunicationConfig(useFixedKeyPair, environment, clientLocalUser)
        // Pairs the communication configuration with this activity as context and with the client
        // id and identity provider tag from authConfig, so it relies on authConfig already being
        // set.
        val profileProviderConfig = ProfileProvider.Configuration(
            communicationProviderConfig,
            this,
            authConfig.egaOAuthClientConfig.oAuthClientId,
            authConfig.egaOAuthClientConfig.identityProviderTag
        )
        return ProfileProvider.Factory.get(profileProviderConfig)
    }

    private fun resolveDataTransferProvider(
        useFixedKeyPair: Boolean,
        environment: Environment,
        clientLocalUser: LocalUser
    ): DataTransferProvider {
        val communicationProviderConfig =
            resolveCommunicationConfig(useFixedKeyPair, environment, clientLocalUser)
        // Takes the same four inputs as the profile configuration, so both providers target the
        // same environment, client and identity provider.
        val dataTransferProviderConfig = DataTransferProvider.Configuration(
            communicationProviderConfig,
            this,
            authConfig.egaOAuthClientConfig.oAuthClientId,
            authConfig.egaOAuthClientConfig.identityProviderTag
        )
        return DataTransferProvider.Factory.get(dataTransferProviderConfig)
    }

    override fun onStop() {
        // Detaches the presenter before the framework stops the activity, so it has no view to
        // call while the screen is in the background.
        authenticationPresenter.unbind()
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Binds before forwarding so that the presenter holds this view when it handles the
        // result. Result codes other than OK and CANCELED fall through the when and are not
        // forwarded.
        val authorizationCode = intent?.extras?.getString(EXTRA_AUTH_CODE)

        authenticationPresenter.bindView(this, authConfig, authorizationCode)
        when (resultCode) {
            Activity.RESULT_OK -> authenticationPresenter.handleResultOk(requestCode, data)
            Activity.RESULT_CANCELED -> authenticationPresenter.handleResultCancelled(requestCode)
        }
    }

    /**
     * The toolbar home button closes the screen through dismiss and consumes the event by
     * returning true. Any other item goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean = when (item?.itemId) {
        android.R.id.home -> {
            dismiss()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Request code 3 marks results coming back from the prerequisites screen.
     */
    override fun displayPrerequisites() {
        startActivityForResult(
            Intent(applicationContext, RegistrationPrerequisitesActivity::class.java),
            3
        )
    }

    override fun displayAccessDenied() {
        // Places the access-denied fragment into the activity's fragment container in place of a
        // new activity.
        addFragmentToManager(
            AccessDeniedFragment(),
            R.id.ega_fragment_container,
            true
        )
    }

    override fun displayRecovery() {
        // Request code 4 marks results coming back from the recovery screen.
        startActivityForResult(
            RegistrationRecoveryActivity.createIntent(this),
            4
        )
    }

    override fun showOidcWebView(oidcFlowConfig: OidcFlowConfig) {
        // Request code 1 marks results of the login web view. Those results carry the OIDC outcome
        // in the data intent passed to handleResultOk.
        startActivityForResult(
            KeycloakWebviewActivity.createIntent(applicationContext, oidcFlowConfig),
            1
        )
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        // The error is logged before the dialog is shown, so it is recorded even if showing the
        // dialog fails.
        Timber.e(throwable)

        // The dialog is shown under the fixed tag "ega_technical_error" in the support fragment
        // manager.
        TechnicalErrorDialogFragment.newInstance(
            throwable = throwable
        )
            .show(supportFragmentManager, "ega_technical_error")
    }

    override fun navigateToNextView() {

        // Login success is reported to the module singleton before the activity finishes. Any next
        // screen therefore comes from that publication, not from an intent started here.
        EgaModule.getInstance().publishLoginSuccessful(this)

        finish()
    }

    override fun loading(showLoading: Boolean) {
        if (showLoading) {
            findViewById<LottieAnimationView>(R.id.ega_loading_animation).visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the animation's space in the layout, so hiding it does not shift the
            // other views.
            findViewById<LottieAnimationView>(R.id.ega_loading_animation).visibility = View.INVISIBLE
        }
    }

    /**
     * Finishes without setting an activity result.
     */
    override fun dismiss() = finish()

    override fun displayRequiredAction(requiredAction: RequiredActionPresentation) {
        // Request code 2 marks results of required actions. The target activity is chosen by the
        // RequiredActionPresentation itself.
        startActivityForResult(
            requiredAction.activity(this),
            2
        )
    }

    override fun showCancellationInformationScreen() {
        startActivity(CancellationInformationActivity.createIntent(this))
        // Finishing right after the start keeps this screen out of the back stack behind the
        // cancellation information.
        finish()
    }

    override fun showDialog(model: EgaDialog) {
        Timber.d("implement showDialog")
    }

    override fun showMaintenance() {
        // Only reveals the maintenance layout. Nothing in this activity hides it again.
        findViewById<LinearLayout>(R.id.ega_keycloak_maintenance).visibility = View.VISIBLE
    }

    // Tints the whole loading animation with the brand action color
    private fun brandLoadingColor() {
        // KeyPath("**") matches every layer of the animation. The callback ignores frameInfo and
        // builds the same SRC_ATOP filter on each frame, resolving the color from resources each
        // time.
        findViewById<LottieAnimationView>(R.id.ega_loading_animation).addValueCallback(
            KeyPath("**"), LottieProperty.COLOR_FILTER
        ) { frameInfo ->
            PorterDuffColorFilter(
                ContextCompat.getColor(this, R.color.ega_action_01),
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }

}
