/*
 * Acts as the screen for a required action that needs no user input: onCreate reads the action
 * from the launch intent, writes it into a result intent under the same extra key, finishes at
 * once with RESULT_OK and marks a contract agreement as accepted on the way. Launch intents should
 * come from createIntent so the key matches what onCreate reads.
 */
package com.ibm.health.ega.ui.authentication.requiredactions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.ibm.ega.android.profile.model.item.authentication.RequiredAction
import com.ibm.health.ega.ui.base.BaseActivity

class ImmediatelyReturningActivity : BaseActivity() {

    companion object {
        private const val EXTRA_REQUIRED_ACTION = "connectRequiredAction"

        fun createIntent(context: Context, requiredAction: RequiredAction): Intent {
            val intent = Intent(context, ImmediatelyReturningActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_REQUIRED_ACTION, requiredAction)
            intent.putExtras(bundle)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val resultIntent = Intent()

        // A contract agreement is returned as accepted; any other action is passed back unchanged.
        when (val action = intent.getSerializableExtra(EXTRA_REQUIRED_ACTION)) {
            is RequiredAction.ContractAgreement -> {
                // copy returns a new action with accepted set to true, so the action read from the
                // launch intent is not modified.
                resultIntent.putExtra(EXTRA_REQUIRED_ACTION, action.copy(accepted = true))
            }
            else -> resultIntent.putExtra(EXTRA_REQUIRED_ACTION, action)
        }

        // The result is set before finish so the calling screen receives it.
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }
}
