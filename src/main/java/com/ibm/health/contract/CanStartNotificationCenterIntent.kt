/*
 * Contract for types that open the notification center from a given FragmentActivity.
 */
package com.ibm.health.contract

import androidx.fragment.app.FragmentActivity

interface CanStartNotificationCenterIntent {
    fun startNotificationCenterIntent(activity: FragmentActivity)
}
