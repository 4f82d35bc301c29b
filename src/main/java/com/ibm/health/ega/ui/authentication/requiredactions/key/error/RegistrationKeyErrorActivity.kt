/*
 * Shows the key-registration error screen. Its action button, header close button and back press
 * are all passed to the presenter. The presenter decides the outcome and calls finishWithResult,
 * which finishes with RESULT_TRY_AGAIN or RESULT_CANCEL. The presenter is bound in onStart and
 * unbound in onStop, so taps while the screen is stopped have no view to finish.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key.error

import android.content.Intent
import android.os.Bundle

import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.fab.EgaFloatingActionButton

import org.koin.android.ext.android.inject

class RegistrationKeyErrorActivity : BaseActivity(), RegistrationKeyErrorView {

    private val presenter: RegistrationKeyErrorPresenter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.ibm.health.ega.ui.R.layout.ega_registration_key_error)

        findViewById<HuiActionHeaderViewFrame>(com.ibm.health.ega.ui.R.id.ega_registration_key_error_frame_view).setupToolbar(this)
        // The up arrow is hidden, so the header close button and back press are the only ways to
        // cancel.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        findViewById<EgaFloatingActionButton>(com.ibm.health.ega.ui.R.id.ega_registration_key_error_button).setOnClickListener {
            presenter.onActionButtonClicked()
        }

        findViewById<HuiActionHeaderViewFrame>(com.ibm.health.ega.ui.R.id.ega_registration_key_error_frame_view)
            .setupHeader { presenter.onCloseButtonClicked() }
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun finishWithResult(result: Int) {
        val intent = Intent()
        setResult(result, intent)
        finish()
    }

    /**
     * super is not called, so back never finishes the screen directly; it ends through the
     * presenter with RESULT_CANCEL.
     */
    override fun onBackPressed() {
        presenter.onCloseButtonClicked()
    }

    companion object {
        const val RESULT_TRY_AGAIN: Int = 0
        const val RESULT_CANCEL: Int = 1
    }
}
