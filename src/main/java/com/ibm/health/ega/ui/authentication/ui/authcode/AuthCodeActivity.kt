/*
 * Shows a layout while its presenter requests an auth code, then either opens the login screen
 * with that code or shows an error dialog. The presenter is bound to this view in onStart and
 * unbound in onStop, so the view receives results only between those two calls.
 */
package com.ibm.health.ega.ui.authentication.ui.authcode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.ui.AuthenticationActivity
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.config.AuthenticationConfig
import org.koin.android.ext.android.inject

class AuthCodeActivity : BaseActivity(), AuthCodeView {

    private val presenter: AuthCodePresenter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_authentication_authcode_activity)
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding before super.onStop mirrors binding after super.onStart, so the presenter
        // never holds the view outside the started window.
        presenter.unbind()
        super.onStop()
    }

    override fun navigateToRegularLogin(authConfig: AuthenticationConfig, authCode: String) {
        val intent = AuthenticationActivity
            .createIntent(this, authConfig, authCode)

        // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target on, so
        // AuthenticationActivity answers whoever started this screen. This screen then closes, so
        // closing the login does not return here to request another code.
        intent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
        startActivity(intent)
        finish()
    }

    override fun showTechnicalError(error: Throwable) {
        // Cancelable dialog lets the user dismiss the error and stay on this screen.
        TechnicalErrorDialogFragment.handleError(
            supportFragmentManager = supportFragmentManager,
            throwable = error,
            isCancelable = true
        )
    }

    companion object {

        /**
         * Carries no extras, because the auth code is requested by this screen's presenter rather
         * than passed in.
         */
        fun createIntent(activity: Activity): Intent =
            Intent(activity, AuthCodeActivity::class.java)
    }
}
