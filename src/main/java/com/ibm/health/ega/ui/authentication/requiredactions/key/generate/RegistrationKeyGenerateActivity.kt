package com.ibm.health.ega.ui.authentication.requiredactions.key.generate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import com.ibm.ega.android.profile.model.item.authentication.RequiredAction
import com.ibm.health.ega.ui.authentication.requiredactions.key.error.RegistrationKeyErrorActivity
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.RegistrationKeySaveActivity
import com.ibm.health.ega.ui.authentication.ui.AuthenticationPresenter
import com.ibm.health.ega.ui.base.BaseActivity
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Shows progress while the key pair is fetched or generated, then leads to the screen that saves the key. Each time
 * it is started again (after the save or error screen) the presenter checks the stored key data anew; once the key
 * is saved, the completed key generation goes back to the caller.
 */
class RegistrationKeyGenerateActivity : BaseActivity(), RegistrationKeyGenerateView {

    private val isRecoveryMode by lazy { intent.getBooleanExtra(EXTRA_RECOVERY_MODE, false) }

    private val presenter: RegistrationKeyGeneratePresenter by inject { parametersOf(isRecoveryMode) }

    override val requiredAction: RequiredAction.KeyGeneration?
        get() = intent.getSerializableExtra(AuthenticationPresenter.REQUIRED_ACTION_EXTRA_KEY) as? RequiredAction.KeyGeneration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProgressBar(this))
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun goToErrorScreen(resultCode: Int) =
        startActivityForResult(Intent(this, RegistrationKeyErrorActivity::class.java), REQUEST_ERROR)

    override fun goToNextScreen(isRecoveryMode: Boolean) =
        startActivityForResult(RegistrationKeySaveActivity.createIntent(this, isRecoveryMode), REQUEST_SAVE)

    override fun finishWithResult(requiredAction: RequiredAction.KeyGeneration?) {
        setResult(Activity.RESULT_OK, Intent().putExtra(AuthenticationPresenter.REQUIRED_ACTION_EXTRA_KEY, requiredAction))
        finish()
    }

    /**
     * Closing the error screen cancels; trying again and a saved key are handled by the next bind in onStart. In
     * recovery mode, or when saving did not succeed, the save screen's result is passed on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == REQUEST_ERROR && resultCode == RegistrationKeyErrorActivity.RESULT_CANCEL -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            requestCode == REQUEST_SAVE && (isRecoveryMode || resultCode != Activity.RESULT_OK) -> {
                setResult(resultCode, data)
                finish()
            }
        }
    }

    companion object {
        private const val EXTRA_RECOVERY_MODE = "EXTRA_RECOVERY_MODE"
        private const val REQUEST_SAVE = 1
        private const val REQUEST_ERROR = 2

        fun createIntent(context: Context, requiredAction: RequiredAction.KeyGeneration? = null): Intent =
            Intent(context, RegistrationKeyGenerateActivity::class.java)
                .putExtra(AuthenticationPresenter.REQUIRED_ACTION_EXTRA_KEY, requiredAction)

        fun setRecoveryMode(intent: Intent, isRecoveryMode: Boolean) {
            intent.putExtra(EXTRA_RECOVERY_MODE, isRecoveryMode)
        }
    }
}
