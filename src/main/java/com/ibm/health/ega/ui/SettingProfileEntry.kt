/*
 * Function object, visible only inside its module, that maps a FragmentActivity to a new explicit
 * Intent that opens the profile screen.
 */
package com.ibm.health.ega.ui

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.ibm.health.ega.ui.settings.profile.ProfileActivity

internal object SettingProfileEntry : (FragmentActivity) -> Intent {

    override fun invoke(activity: FragmentActivity): Intent {
        return Intent(activity, ProfileActivity::class.java)
    }
}
