/*
 * Function object, visible only inside its module, that builds the Intent for the contract
 * information screen by passing the given FragmentActivity to that screen's own createIntent.
 */
package com.ibm.health.ega.ui

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.ibm.health.ega.ui.settings.contract.ContractInformationActivity

internal object SettingContractEntry : (FragmentActivity) -> Intent {

    override fun invoke(activity: FragmentActivity): Intent {
        return ContractInformationActivity.createIntent(activity)
    }
}
