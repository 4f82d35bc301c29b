/*
 * Fans activity results, main-activity lifecycle events and progress subscriptions out to every
 * embedded module of the registered IBMHealthEngine, in list order. It also offers a back-press
 * logout. The engine is looked up on each call. Every method except logoutOnBackPressed therefore
 * throws IllegalStateException when no IBMHealthEngine is registered.
 */
package com.ibm.health.engine

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.ibm.health.contract.AppResultActivity
import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.ui.EgaLoadingNotification

object IbmHealthEngineActions {

    private val healthEngine: IBMHealthEngine
        get() = IBMHealthEngine.getInstance()

    /**
     * Every module sees every result whatever the requestCode; this method does no filtering.
     */
    fun triggerActivityResult(activity: HealthEngineActivity, requestCode: Int, resultCode: Int, data: Intent?) {
        for (embeddedModule in healthEngine.embeddedModules) {
            embeddedModule.onActivityResult(activity, requestCode, resultCode, data)
        }
    }

    fun triggerMainActivityCreated(activity: HealthEngineActivity) {
        for (embeddedModule in healthEngine.embeddedModules) {
            embeddedModule.onMainActivityCreated(activity)
        }
    }

    fun triggerMainActivityStarted(activity: HealthEngineActivity) {
        for (embeddedModule in healthEngine.embeddedModules) {
            embeddedModule.onMainActivityStarted(activity)
        }
    }

    fun subscribeOnProgress(egaLoadingNotification: EgaLoadingNotification, activity: FragmentActivity) {
        for (embeddedModule in healthEngine.embeddedModules) {
            embeddedModule.subscribeOnProgress(egaLoadingNotification, activity)
        }
    }

    /**
     * Same AppResultActivity navigation as IBMHealthEngine.onAppLogoutRequest, but with a fixed
     * reason of -1 and no engine lookup.
     */
    fun logoutOnBackPressed(activity: Activity) {
        val intent = Intent(activity, AppResultActivity::class.java)
        intent.putExtra("EXTRA_LOGOUT_REASON", -1)

        activity.navigateUpTo(intent)
    }
}
