/*
 * Shows the contract-cancellation confirmation screen: a header with the termination title and a
 * single button whose click is passed to the injected presenter. The presenter is bound in onStart
 * and unbound in onStop, and while bound it drives the screen through the view callbacks here,
 * enabling or disabling the button, showing dialogs and error fragments, and finally triggering
 * logout. The clearProfile callback loops back into the presenter, so the flow runs click,
 * presenter, dialog, activity and then presenter again.
 */
package com.ibm.health.ega.ui.settings.contract.cancellation.confirmation

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import com.ibm.health.ega.ui.EgaModule
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.util.setTransparentStatusBar
import kotlinx.android.synthetic.main.ega_settings_activity_cancellation_confirmation.*
import org.koin.android.ext.android.inject

/**
 * Header setup is delegated to DetailHeaderConfigurationDelegate, which supplies the configure
 * call used in configureHeader.
 */
class CancellationConfirmationActivity : BaseActivity(),
    CancellationConfirmationView,
    DetailHeaderConfigurer by DetailHeaderConfigurationDelegate(),
    DialogView {

    companion object {
        fun createIntent(context: Context) = Intent(
            context,
            CancellationConfirmationActivity::class.java
        )
    }

    /**
     * Resolved lazily by Koin on first access, so the presenter is not created until onStart binds
     * it or the button is clicked.
     */
    private val presenter: CancellationConfirmationPresenter by inject()

    /**
     * The dialog content and its positive action come entirely from the presenter's EgaDialog
     * model.
     */
    override fun showDialog(model: EgaDialog) {
        createDialog(model).show()
    }

    /**
     * Invoked from the positive action of the completion dialog, which hands control back to the
     * presenter to wipe the profile.
     */
    override fun clearProfile() {
        presenter.onClearProfile()
    }

    override fun enableButton() {
        ega_cancellation_confirmation_cancel_btn.isEnabled = true
    }

    override fun disableButton() {
        ega_cancellation_confirmation_cancel_btn.isEnabled = false
    }

    /**
     * The tag names the fragment in the support fragment manager.
     */
    override fun showTechnicalErrorDialog(throwable: Throwable) {
        TechnicalErrorDialogFragment.newInstance(throwable)
            .show(supportFragmentManager, "ega_technical_error")
    }

    /**
     * Passes this activity and -1 to the module, which handles the move to login.
     */
    override fun navigateToLogin() {
        EgaModule.getInstance().publishLogoutOrFail(this, -1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setTransparentStatusBar(false)
        setContentView(R.layout.ega_settings_activity_cancellation_confirmation)
        configureHeader()
        initOnClickListener()
    }

    override fun onStart() {
        super.onStart()
        // Binding in onStart makes afterBind reset the button to enabled each time the screen
        // becomes visible.
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding before super.onStop detaches the view before the activity finishes stopping,
        // so presenter callbacks do not reach a stopped screen.
        presenter.unbind()
        super.onStop()
    }

    private fun configureHeader() {
        // Only the title is set; the other three arguments are passed as an empty string, 0 and
        // null.
        val configuration = DetailHeaderConfiguration(
            getString(R.string.ega_settings_contract_terminate_title),
            "",
            0,
            null
        )
        configure(
            configuration,
            header = ega_cancellation_confirmation_header,
            activity = this
        )
    }

    private fun initOnClickListener() {
        ega_cancellation_confirmation_cancel_btn.setOnClickListener {
            presenter.onConfirmationPressed()
        }
    }

    /**
     * A null titleRes gives a null title, and a null positiveButtonText gives a null button label,
     * while messageRes is always resolved. The positive action receives the builder's context.
     */
    private fun createDialog(model: EgaDialog): AlertDialog.Builder {
        return AlertDialog.Builder(this, R.style.EgaAlertDialogTheme).apply {
            setTitle(model.titleRes?.let { getString(it) })
            setMessage(getString(model.messageRes))
            setPositiveButton(model.positiveButtonText?.let { getString(it) }, DialogInterface.OnClickListener { _, _ ->
                model.positiveAction?.invoke(context)
            })
            setCancelable(model.isCancelable)
            create()
        }
    }
}
