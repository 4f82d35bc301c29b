/*
 * Defines what a module plugged into the health engine supplies: tab, setting and service entries,
 * an optional notification center config, hooks into the main activity's lifecycle and results,
 * and intents for login and an optional pre-login step. The login completion reports an AppStatus.
 * onMainActivityStarted and providePrepareLoginIntent have defaults, so modules do not have to
 * implement them.
 */
package com.ibm.health.contract

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.ibm.health.contract.components.NotificationCenterEntry
import com.ibm.health.ui.EgaLoadingNotification
import io.reactivex.Completable
import io.reactivex.Single

interface EmbeddedModule {

    fun getTabEntries(): List<EmbeddedTabEntry>
    fun getSettingEntries(): List<EmbeddedSettingEntry>
    fun getNotificationCenterConfig(): NotificationCenterConfig?
    fun getServiceEntries(): List<EmbeddedServiceEntry>

    fun onMainActivityCreated(activity: HealthEngineActivity)

    fun onMainActivityStarted(activity: HealthEngineActivity) {}

    fun onActivityResult(activity: HealthEngineActivity, requestCode: Int, resultCode: Int, data: Intent?)

    fun subscribeOnProgress(egaLoadingNotification: EgaLoadingNotification, activity: FragmentActivity)

    fun provideLoginIntent(activity: FragmentActivity, completion: (status: AppStatus, activity: FragmentActivity) -> Unit): Intent

    fun providePrepareLoginIntent(activity: FragmentActivity, completion: (Boolean, FragmentActivity) -> Unit): Intent? = null

    sealed class AppStatus {
        object LoggedIn : AppStatus()
        /**
         * LoginFailed and LoggedOut carry the result code they were reported with, while LoggedIn
         * carries none.
         */
        class LoginFailed(val resultCode: Int) : AppStatus()
        class LoggedOut(val resultCode: Int) : AppStatus()
    }

    class NotificationCenterConfig(
        val notificationCenterEntries: Single<List<NotificationCenterEntry>>,
        val onMarkAsReadAction: (entries: List<NotificationCenterEntry>) -> Completable,
        val notificationCenterUnreadCount: Single<Int>
    )
}
