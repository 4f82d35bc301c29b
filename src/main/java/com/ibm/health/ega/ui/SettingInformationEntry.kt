/*
 * Function object, visible only inside its module, that maps a FragmentActivity to a new explicit
 * Intent for the information screen on each call.
 */
package com.ibm.health.ega.ui

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.ibm.health.ega.ui.settings.information.InformationActivity

internal object SettingInformationEntry : (FragmentActivity) -> Intent {

    override fun invoke(activity: FragmentActivity): Intent {
        return Intent(activity, InformationActivity::class.java)
    }
}
