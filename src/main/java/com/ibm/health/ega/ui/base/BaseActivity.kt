/*
 * Base activity that marks its window with FLAG_SECURE, sets up Koin, Timber and ThreeTen through
 * InitProvider, then resolves a ClipboardHelper. It registers an application-wide lifecycle
 * callback that clears the helper whenever any activity is destroyed, and unregisters it in
 * onDestroy.
 */
package com.ibm.health.ega.ui.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.ibm.health.ega.ui.common.util.ClipboardHelper
import com.ibm.health.ega.ui.di.InitProvider
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before the callback is registered, so the callback never reads it
     * uninitialized.
     */
    private lateinit var clipboardHelper: ClipboardHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        // Setting the flag before super.onCreate puts it in place before any content is attached.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        super.onCreate(savedInstanceState)
        // Koin is started first because the inject below resolves ClipboardHelper from it.
        InitProvider.initKoin(this)
        InitProvider.initTimber()
        InitProvider.initThreeTen(this)
        // resolve the helper lazily through a throwaway Koin component
        clipboardHelper = object : KoinComponent {
            // The inject delegate is lazy; reading value at once forces the lookup now.
            val value: ClipboardHelper by inject("")
        }.value
        // Registered on the Application, so it hears about every activity in the app. Each
        // BaseActivity instance registers its own handler.
        application.registerActivityLifecycleCallbacks(
            applicationCallbackHandler
        )
    }

    private val applicationCallbackHandler = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
            // do nothing here
        }

        override fun onActivityStarted(activity: Activity) {
            // do nothing here
        }

        // Also fires for this activity's own destruction, because it is still registered when
        // super.onDestroy runs.
        override fun onActivityDestroyed(activity: Activity) {
            clipboardHelper.clearAll()
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            // do nothing here
        }

        override fun onActivityStopped(activity: Activity) {
            // do nothing here
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // do nothing here
        }

        override fun onActivityResumed(activity: Activity) {
            // do nothing here
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering after super.onDestroy lets the handler still see this activity's destroyed
        // event. Without this call the Application would keep a reference to the handler and,
        // through it, to this activity.
        application.unregisterActivityLifecycleCallbacks(applicationCallbackHandler)
    }

}
