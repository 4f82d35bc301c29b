/*
 * Implements HealthEngine over an ordered list of embedded modules and drives a two-phase startup
 * across them. prepareModules walks the list from index 0, asking each module for a prepare
 * intent. Once the last module is done, it calls loginModules, which walks the list again and
 * opens MainTabActivity after the last module reports LoggedIn. A refused prepare or a failed
 * login ends the chain through onAppLogoutRequest. Tab entries and provider lookups are recomputed
 * from the list on every read.
 */
package com.ibm.health.engine

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.ibm.health.contract.AppResultActivity
import com.ibm.health.contract.CanStartNotificationCenterIntent
import com.ibm.health.contract.DataRequestFragmentProvider
import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.contract.EmbeddedTabEntry
import com.ibm.health.contract.HealthEngine
import com.ibm.health.contract.authservice.AuthService
import com.ibm.health.contract.provider.ModuleDataProvider
import io.reactivex.Single

class IBMHealthEngine(
        internal val embeddedModules: List<EmbeddedModule>,
        private val dataImportAllowed: Single<Boolean>,
        override val authService: AuthService
) : HealthEngine {

    /**
     * Starts null and can be replaced by any holder of the engine.
     */
    override var epaModuleDataProvider: ModuleDataProvider? = null

    override fun isDataImportAllowed(): Single<Boolean> = dataImportAllowed

    /**
     * Rebuilt on every read by concatenating each module's entries in module order.
     */
    val tabEntries: List<EmbeddedTabEntry>
        get() = embeddedModules.map { it.getTabEntries() }.flatten()

    /**
     * The first module in list order that implements the interface, or null when none does; later
     * implementers are never used.
     */
    val notificationCenterIntentStarter: CanStartNotificationCenterIntent?
        get() = embeddedModules.filterIsInstance<CanStartNotificationCenterIntent>().firstOrNull()

    val dataRequestFragmentProvider: DataRequestFragmentProvider?
        get() = embeddedModules.filterIsInstance<DataRequestFragmentProvider>().firstOrNull()

    override fun loginModules(activity: AppCompatActivity) {
        loginModule(activity, embeddedModules, 0)
    }

    override fun prepareModules(activity: AppCompatActivity) {
        prepareLogin(activity, embeddedModules, 0)
    }

    /**
     * One recursive step on modules[current], so an empty list throws IndexOutOfBoundsException. A
     * non-null intent is started with request code 0, and the chain continues only from the
     * callback; a null intent moves straight on. The end is found by equality with modules.last(),
     * so a module equal to the last one ends the chain at its first occurrence.
     */
    private fun prepareLogin(activity: AppCompatActivity, modules: List<EmbeddedModule>, current: Int) {
        val module = modules[current]

        module.providePrepareLoginIntent(activity, { isLoggedIn, context ->
            if (isLoggedIn) {
                if (modules.last() == module) {
                    loginModules(activity)
                } else {
                    prepareLogin(activity, modules, current + 1)
                }
            } else {
                // A module that is not logged in stops preparation and logs out with reason 0.
                onAppLogoutRequest(context, 0)
            }
        })?.let {
            activity.startActivityForResult(it, 0)
        } ?: run {
            if (modules.last() == module) {
                loginModules(activity)
            } else {
                prepareLogin(activity, modules, current + 1)
            }
        }
    }

    private fun loginModule(activity: AppCompatActivity, modules: List<EmbeddedModule>, current: Int) {
        val module = modules[current]

        // Each module's login intent is started with request code 0; moving to the next module
        // happens only inside its callback.
        activity.startActivityForResult(module.provideLoginIntent(activity, { status, context ->
            when (status) {
                is EmbeddedModule.AppStatus.LoggedIn -> {
                    if (modules.last() == module) {
                        // After the last module logs in, the main tab screen is started from the
                        // callback's context rather than from activity.
                        val intent = Intent(context, MainTabActivity::class.java)

                        // The result the context was due to return goes to whoever started the
                        // context, passed along through MainTabActivity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)

                        context.startActivity(intent)
                    } else {
                        loginModule(activity, modules, current + 1)
                    }
                }
                is EmbeddedModule.AppStatus.LoginFailed -> onAppLogoutRequest(context, status.resultCode)
                is EmbeddedModule.AppStatus.LoggedOut -> {
                    // LoggedOut during login is not treated as a logout; it throws instead.
                    throw IllegalStateException("Login can never be completed with logout")
                }
            }
        }), 0)
    }

    override fun onAppLogoutRequest(activity: FragmentActivity?, result: Int) {
        // A null activity makes this a no-op. Otherwise navigateUpTo opens AppResultActivity with
        // the result under EXTRA_LOGOUT_REASON and finishes the current activity.
        if (activity != null) {
            val intent = Intent(activity, AppResultActivity::class.java)
            intent.putExtra("EXTRA_LOGOUT_REASON", result)

            activity.navigateUpTo(intent)
        }
    }

    companion object {
        /**
         * Returns the registered HealthEngine as this class; any other value, null included,
         * throws IllegalStateException.
         */
        internal fun getInstance(): IBMHealthEngine {
            val instance = HealthEngine.getInstance()

            if (instance !is IBMHealthEngine) {
                throw IllegalStateException("IBMHealthEngine not initialized")
            }

            return instance
        }
    }
}
