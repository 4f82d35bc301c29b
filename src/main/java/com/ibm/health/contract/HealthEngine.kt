package com.ibm.health.contract

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.ibm.health.contract.authservice.AuthService
import com.ibm.health.contract.provider.ModuleDataProvider
import io.reactivex.Single

interface HealthEngine {

    val authService: AuthService
    var epaModuleDataProvider: ModuleDataProvider?

    // region [ APP CONFIG START ]
    // Application configuration
    /**
     * @return Single boolean returning true in case data import is allowed and false otherwise.
     */
    fun isDataImportAllowed(): Single<Boolean>

    /**
     * Method called on an app logout request
     * in case modules should do some action.
     */
    fun onAppLogoutRequest(activity: FragmentActivity?, result: Int = Activity.RESULT_OK)

    /**
     * Applications login flow
     */
    fun login(activity: AppCompatActivity, requestCode: Int = DEFAULT_REQUEST_CODE) {
        // The result comes back to the calling activity's onActivityResult under the given
        // requestCode.
        activity.startActivityForResult(Intent(activity, AppResultActivity::class.java), requestCode)
    }

    // endregion [ APP CONFIG END ]

    // region [ EMBEDDED MODULES START ]
    // Embedded modules

    fun prepareModules(activity: AppCompatActivity)

    /**
     * Extended function for logging into modules which need explicitly a login process
     */
    fun loginModules(activity: AppCompatActivity)

    // endregion [ EMBEDDED MODULES END ]

    companion object {

        // One engine per process; a later init silently replaces the earlier one.
        private var instance: HealthEngine? = null
        fun init(engine: HealthEngine) {
            instance = engine
        }

        // Throws until init has run, so init must come before any caller needs the engine.
        fun getInstance() = instance
                ?: throw IllegalStateException("HealthEngine not initialized")
        const val DEFAULT_REQUEST_CODE = 0
    }
}
