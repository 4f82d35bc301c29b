/*
 * Reports whether the device runs API level 26 (Android O) or newer.
 */
package com.ibm.health.ega.ui.notification

import android.os.Build

class BuildVersionUtils {

    fun isBuildVersionValid(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }
}
