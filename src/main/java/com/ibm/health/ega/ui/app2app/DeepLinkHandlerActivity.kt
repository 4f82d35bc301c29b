package com.ibm.health.ega.ui.app2app

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.config.DelegateRegistry
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.dialog.TextDialogFragment
import com.ibm.health.ega.ui.di.InitProvider
import org.koin.android.ext.android.inject

/**
 * Activity that takes care of inbound deep link/app link requests (opening the ega app by clicking on a link/deep link in a third party apps).
 * Some requests lead to other screens (the authorization sheet or the encryption method exchange screen), some are short interactions taken care of in this activity, and some can "break off".
 * The relevant methods implemented in this activity depend on the presenter managing this activity.
 */
class DeepLinkHandlerActivity : AppCompatActivity(), DeepLinkHandlerView {

    private val presenter: DeepLinkHandlerPresenter by inject()

    /**
     * @see [AppCompatActivity.onCreate].
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started by a link, possibly in a fresh process where no screen of the health record has started Koin yet.
        InitProvider.initKoin(applicationContext)

        // The presenter is bound before the link is handled, so its session callbacks have a view
        // to call.
        presenter.bind(this)
        // After recreation the restored state already shows the result of the link.
        if (savedInstanceState == null) {
            handleDeeplinkIntent()
        }
    }

    /**
     * @see [AppCompatActivity.onNewIntent].
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent must replace the stored one, because handleDeeplinkIntent reads
        // this.intent and would otherwise handle the launch link again.
        setIntent(intent)
        handleDeeplinkIntent()
    }

    /**
     * @see [AppCompatActivity.onDestroy].
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.unbind()
    }

    /**
     * @see [DialogView.showDialog]
     */
    override fun showDialog(model: EgaDialog) {
        if (model is EgaDialog.Text) {
            TextDialogFragment.newInstance(model).show(supportFragmentManager, model.tag)
        } else {
            val infoDialog = InfoDialogFragment.newInstance(model)
            infoDialog.show(supportFragmentManager)
        }
    }

    /**
     * Pops the back stack and shows the permission denied dialog,
     * which closes the app task when dismissed.
     */
    override fun onBackPressed() {
        // This removes the consent sheet if it is on the back stack. The replacement dialog cannot
        // be cancelled, and dismissing it closes every activity in the task.
        supportFragmentManager.popBackStack()
        showDialog(
            EgaDialog.Text(
                titleRes = R.string.ega_dataexchange_permission_denied_message_title,
                message1Res = R.string.ega_dataexchange_permission_denied_message_text,
                positiveAction = {
                    finishAffinity()
                },
                cancelable = false,
                lottieAnimation = R.raw.ega_file_sharing_disabled
            )
        )
    }

    /**
     * Handles deeplinkRequest intent received via the [Intent.getData]
     * The behavior of the request depends on if user is signed in, if [EgaFeatureConfig] allows the feature
     * and the type of [DeeplinkRequest] received
     * @see [DeepLinkHandlerPresenter.handleDeeplink]
     */
    private fun handleDeeplinkIntent() {
        // The intent or its data may be null, so the resulting request may be null too.
        val request = DeeplinkRequest.fromUri(this.intent?.data)
        DeepLinkHandler.setData(request)
        presenter.handleDeeplink(request)
    }

    override fun displayAuthorizationScreen() {
        // The sheet is added on top of the activity's content and put on the back stack under its
        // tag, so popBackStack in onBackPressed removes it.
        supportFragmentManager
            .beginTransaction()
            .addToBackStack(CONSENT_SHEET_TAG)
            .setCustomAnimations(
                R.animator.ega_sheet_show,
                R.animator.ega_sheet_hide,
                R.animator.ega_sheet_show,
                R.animator.ega_sheet_hide
            )
            .add(
                android.R.id.content,
                App2AppConsentBottomSheet(),
                CONSENT_SHEET_TAG
            )
            .commit()
    }

    override fun displayEncryptionExchangeScreen() {
        startActivity(EncryptionExchangeActivity.createIntent(this))
        // This activity finishes so it does not remain behind the exchange screen.
        finish()
    }

    override fun displayUserNotSignedIn() {
        // The target activity comes from the registered delegate, and this activity closes once it
        // starts.
        startActivity(Intent(this, DelegateRegistry.delegate?.provideDeeplinkHostActivity()))
        finish()
    }

    override fun displayFeatureNotEnabled(packageName: String?) {
        // A null package name, or one the package manager does not know, leaves an empty app name
        // in the button label.
        val originAppName = try {
            packageName?.let { origin ->
                packageManager.getApplicationLabel(
                    packageManager.getApplicationInfo(origin, PackageManager.GET_META_DATA)
                )
            } ?: ""
        } catch (exception: PackageManager.NameNotFoundException) {
            ""
        }
        val dialog = EgaDialog.Text(
            titleRes = R.string.ega_dataexchange_service_not_activated_title,
            message1Res = R.string.ega_dataexchange_service_not_activated_text,
            positiveButtonTextString = getString(
                R.string.ega_dataexchange_service_not_activated_cta_label,
                originAppName
            ),
            positiveAction = {
                finishAffinity()
            },
            cancelable = false
        )
        // The dialog cannot be cancelled, so only its dismiss action ends the flow, by closing the
        // whole task.
        TextDialogFragment.newInstance(dialog).show(supportFragmentManager, dialog.tag)
    }

    companion object {

        private const val CONSENT_SHEET_TAG = "CONSENT_SHEET_TAG"
    }
}
