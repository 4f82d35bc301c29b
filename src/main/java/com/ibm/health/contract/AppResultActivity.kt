package com.ibm.health.contract

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class AppResultActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_LOGOUT_REASON = "EXTRA_LOGOUT_REASON"
        /**
         * Result code used when the logout extra is present but holds no int value.
         */
        const val DEFAULT_VALUE_FOR_LOGOUT = 1000
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A launch that carries a logout reason finishes at once with that reason as the result
        // code. Otherwise the modules are prepared and the activity stays open.
        if (intent.hasExtra(EXTRA_LOGOUT_REASON)) {
            logout(intent.getIntExtra(EXTRA_LOGOUT_REASON, DEFAULT_VALUE_FOR_LOGOUT))
            return
        } else {
            HealthEngine.getInstance().prepareModules(this)
        }
    }

    /**
     * A new intent finishes this activity, with the logout reason as result if one is given, otherwise with RESULT_OK.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent?.hasExtra(EXTRA_LOGOUT_REASON) == true) {
            logout(intent.getIntExtra(EXTRA_LOGOUT_REASON, DEFAULT_VALUE_FOR_LOGOUT))
            return
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onRestart() {
        super.onRestart()
        // Coming back here while not finishing and without a logout reason ends this activity with RESULT_OK
        if (!isFinishing() && !intent.hasExtra(EXTRA_LOGOUT_REASON)) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun logout(reason: Int? = null) {
        // Without a reason the activity finishes with RESULT_OK.
        setResult(reason ?: Activity.RESULT_OK)
        finish()
    }
}
