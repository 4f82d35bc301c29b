/*
 * The login screen passes every user action to an injected LoginPresenter and shows the
 * presenter's results through the LoginView callbacks it implements. The presenter is bound in
 * onResume and unbound in onPause. A user can call keycloakLogin, type an auth code, or request a
 * code through an embedded WebView whose client hands the redirect URL back to the presenter. An
 * auth code is forwarded to AuthenticationActivity. launchHome opens HomeActivity and finishes
 * this screen only if the starting intent asked for that. The environment and identity-provider
 * pickers push each selection to the presenter.
 */
package com.ibm.health.ega.ui.authentication.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Toast

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.FixedGetOrGenerateKeyUseCase
import com.ibm.health.ega.ui.authentication.login.config.LocalConfigBottomSheet
import com.ibm.health.ega.ui.authentication.ui.AuthenticationActivity
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.config.AuthenticationConfig
import com.ibm.health.ega.ui.config.EgaEnvironment
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.home.HomeActivity
import com.ibm.health.ui.EgaFsInputField
import com.ibm.health.ui.EgaFsOptionPicker
import com.ibm.health.ui.EgaFsSwitch
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.listeners.EgaFsOptionPickerSelectionListener
import com.ibm.health.ui.util.setAnimations
import com.ibm.health.ui.util.toVisibility

import org.koin.android.ext.android.inject

class LoginActivity : BaseActivity(), LoginView, BottomSheetActivity {

    private val presenter: LoginPresenter by inject()

    /**
     * When true, launchHome finishes this activity after starting HomeActivity, so back does not
     * return to the login form.
     */
    private var closeActivity = false

    /**
     * Read from the switch on each access, so the presenter always sees the switch's current
     * state.
     */
    override val useFixedKeys: Boolean
        get() = findViewById<EgaFsSwitch>(R.id.ega_auth_use_default_keys).isChecked

    /**
     * Nullable, and read from the input field on each access rather than cached.
     */
    override val nonDefaultUserId: String?
        get() = findViewById<EgaFsInputField>(R.id.ega_child_user_input).fieldValue

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_authentication_activity_login)

        // Missing extras and a missing key both leave this false.
        closeActivity = intent.extras?.getBoolean(EXTRA_CLOSE_ACTIVITY) ?: false

        findViewById<Button>(R.id.ega_user_sign_in_button).setOnClickListener { doLogin() }

        // IME_NULL is the action id reported for an Enter key press, so Enter and the Done action
        // both submit the code and consume the event; other actions return false for default
        // handling.
        findViewById<EditText>(R.id.ega_auth_code).setOnEditorActionListener { _, id, _ ->
            if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                val authCode = findViewById<EditText>(R.id.ega_auth_code).text.toString()
                presenter.loginWithAuthCode(authCode)
                return@setOnEditorActionListener true
            }
            false
        }

        findViewById<Button>(R.id.ega_auth_sign_in_button).setOnClickListener {
            val authCode = findViewById<EditText>(R.id.ega_auth_code).text.toString()
            presenter.loginWithAuthCode(authCode)
        }

        initIdentityProvider()

        initEnvironmentPicker()

        initLocalConfigOptions()

        findViewById<Button>(R.id.ega_auth_code_request).setOnClickListener {
            // The cast selects the CharSequence overload of setText, which clears any old code
            // before a new one is requested.
            findViewById<EditText>(R.id.ega_auth_code).setText(null as CharSequence?)
            presenter.onAuthCodeRequestClick()
        }

        findViewById<WebView>(R.id.webview).also {
            // On the client's callback the WebView is hidden and stops loading before the
            // presenter receives the redirect URL.
            it.webViewClient = LoginWebViewClient { url ->
                findViewById<WebView>(R.id.webview).visibility = View.GONE
                findViewById<WebView>(R.id.webview).stopLoading()
                presenter.onAuthCodeReceived(url)
            }
        }

        findViewById<Button>(R.id.ega_clear_user).setOnClickListener { presenter.clearSelectedUser() }
        findViewById<Button>(R.id.ega_clear_all).setOnClickListener { presenter.clearAllUsers() }
    }

    override fun loginWithAuthCode(authenticationConfig: AuthenticationConfig, authCode: String) {
        // FLAG_ACTIVITY_FORWARD_RESULT passes any result set by AuthenticationActivity on to the
        // caller that started this activity for a result.
        startActivity(AuthenticationActivity.createIntent(this, authenticationConfig, authCode).apply {
            addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        })
    }

    override fun updateIdentityProvider(identityProviders: List<String>, position: Int?) {
        val identityField = findViewById<EgaFsOptionPicker>(R.id.ega_identity_provider)
        identityField.items = identityProviders.map { IdentityOptionalsItem(it) }
        // A null position replaces the items but keeps the picker's current selection untouched.
        position?.let { identityField.selectedPosition = it }
    }

    override fun onPause() {
        super.onPause()
        // Unbinding here and binding in onResume limits presenter callbacks to the time the screen
        // is in the foreground.
        presenter.unbind()
    }

    override fun onResume() {
        super.onResume()
        presenter.bind(this)
    }

    /**
     * The bottom sheet can request a refresh after the local config changes, so the button label
     * is recomputed.
     */
    override fun onRequestRefresh() {
        updateLocalConfigDescription()
    }

    private fun updateLocalConfigDescription() {
        findViewById<Button>(R.id.ega_local_config).setText(localConfigButtonText())
    }

    private fun localConfigButtonText(): Int {
        // Picks the active or deactivated label each time, so the text follows the presenter's
        // current state.
        return if (presenter.isLocalConfigEnabled())
            R.string.ega_login_use_local_config_active
        else
            R.string.ega_login_use_local_config_deactivated
    }

    private fun doLogin() {
        presenter.keycloakLogin()
    }

    override fun fillAuthCodeField(code: String) {
        findViewById<EditText>(R.id.ega_auth_code).setText(code)
    }

    private fun initEnvironmentPicker() {
        findViewById<EgaFsOptionPicker>(R.id.ega_environment_picker)?.also { environmentPicker ->
            environmentPicker.items = EgaEnvironment.values().map { EnvironmentOptionalsItem(it.name) }
            // The items follow EgaEnvironment.values() order, so position 0 is the first declared
            // environment.
            environmentPicker.selectedPosition = 0
            environmentPicker.setSelectionListener(object : EgaFsOptionPickerSelectionListener {
                override fun onSelectionChanged(position: Int?) {
                    // The item text is the enum name, which fromTag maps back to an environment; a
                    // null selection is ignored.
                    environmentPicker.selectedString?.let { presenter.environment = EgaEnvironment.fromTag(it) }
                }
            })
        }
    }

    private fun initIdentityProvider() {
        findViewById<EgaFsOptionPicker>(R.id.ega_identity_provider)?.also { identityPicker ->
            identityPicker.setSelectionListener(object : EgaFsOptionPickerSelectionListener {
                override fun onSelectionChanged(position: Int?) {
                    // A null selection is ignored, so the OAuth client changes only when a
                    // provider string is chosen.
                    identityPicker.selectedString?.let { presenter.changeOAuthClient(it) }
                }
            })
        }
    }

    private fun initLocalConfigOptions() {
        findViewById<Button>(R.id.ega_local_config).apply {
            // The button is hidden when local config is not allowed, but its listener and label
            // are still set below.
            visibility = EgaFeatureConfigProvider.isLocalConfigAllowed().toVisibility()
        }

        findViewById<Button>(R.id.ega_local_config).setOnClickListener {
            showLocalConfigBottomSheet()
        }
        findViewById<Button>(R.id.ega_local_config).setText(localConfigButtonText())
    }


    private fun showLocalConfigBottomSheet() {
        // The sheet is added over android.R.id.content and put on the back stack, so back removes
        // the sheet first.
        supportFragmentManager.beginTransaction().addToBackStack("BottomSheet")
            .setAnimations()
            .add(android.R.id.content, LocalConfigBottomSheet(), "BottomSheet").commit()
    }

    override fun toggleProgress(show: Boolean) {
        // The form and the spinner are always set to opposite visibilities.
        findViewById<ScrollView>(R.id.ega_login_form).visibility = if (show) View.GONE else View.VISIBLE
        findViewById<ProgressBar>(R.id.ega_login_progress).visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun launchHome() {
        startActivity(Intent(this, HomeActivity::class.java))
        if (closeActivity) {
            finish()
        }
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun startAuthCodeRequestFlow(url: String) {
        findViewById<WebView>(R.id.webview).clearHistory()
        findViewById<WebView>(R.id.webview).clearCache(true)
        findViewById<WebView>(R.id.webview).visibility = View.VISIBLE
        findViewById<WebView>(R.id.webview).loadUrl(url)
    }

    override fun onBackPressed() {
        // While the WebView is shown, back only hides it and stops loading; otherwise the default
        // back handling runs.
        if (findViewById<WebView>(R.id.webview).visibility == View.VISIBLE) {
            findViewById<WebView>(R.id.webview)?.apply {
                visibility = View.GONE
            }
            findViewById<WebView>(R.id.webview)?.stopLoading()
        } else {
            super.onBackPressed()
        }
    }

    data class IdentityOptionalsItem(override val text: String) : EgaFsOptionPicker.EgaFsOption

    data class EnvironmentOptionalsItem(override val text: String) : EgaFsOptionPicker.EgaFsOption

    companion object {
        const val EXTRA_CLOSE_ACTIVITY = "CloseActivity"

        /**
         * Builds the intent that onCreate reads to set closeActivity.
         */
        fun createIntent(closeActivity: Boolean, context: Context): Intent {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(EXTRA_CLOSE_ACTIVITY, closeActivity)
            return intent
        }
    }

    override fun setFixedKey(authenticationConfig: AuthenticationConfig) {
        // Passes the application object, not this activity, with the config to the use case.
        FixedGetOrGenerateKeyUseCase.set(application, authenticationConfig)
    }
}
