/*
 * Holds one process-wide HealthContainer that connects the EGA module and an AuthService to the
 * HealthEngine singleton. init builds the container, and its constructor runs EgaModule.init and
 * HealthEngine.init. start then looks up that instance, stores the module's configuration supplier
 * and begins the engine's login. Calling start before init throws IllegalStateException.
 */
package com.ibm.health.container.ega

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.ibm.health.contract.HealthEngine
import com.ibm.health.contract.authservice.AuthService
import com.ibm.health.ega.ui.EgaModule
import com.ibm.health.ega.ui.config.AuthenticationConfig
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.engine.IBMHealthEngine
import io.reactivex.Single

@Suppress("unused")
class HealthContainer private constructor(
    applicationContext: Context,
    authService: AuthService,
    egaDelegate: EgaDelegate
) {

    companion object {

        private var healthContainer: HealthContainer? = null

        fun init(
            applicationContext: Context,
            authService: HealthAuthService,
            egaDelegate: EgaDelegate
        ) {

            // Each call replaces the stored container and runs the engine setup again. The
            // HealthAuthService is wrapped so the engine receives an AuthService.
            healthContainer = HealthContainer(applicationContext, AuthServiceAdapter(authService), egaDelegate)
        }

        fun start(
            activity: AppCompatActivity,
            egaConfigurationService: (() -> AuthenticationConfig)?,
            requestCode: Int = 0
        ) {
            getInstance().start(activity, egaConfigurationService, requestCode)
        }

        private fun getInstance(): HealthContainer {
            return healthContainer ?: throw IllegalStateException("HealthContainer not initialized")
        }
    }

    init {
        val egaModule = EgaModule.init(egaDelegate, applicationContext)

        // fromCallable defers the feature check until the Single is subscribed, so the check does
        // not run during construction.
        val featureValue = Single.fromCallable { EgaFeatureConfigProvider.checkIfDataRequestActivated() }

        HealthEngine.init(IBMHealthEngine(listOf(egaModule), featureValue, authService))
    }

    private fun start(
        activity: AppCompatActivity,
        egaConfigurationService: (() -> AuthenticationConfig)?,
        requestCode: Int = 0
    ) {
        // Stores the supplier, which may be null, before login begins.
        EgaModule.getInstance().egaConfigurationService = egaConfigurationService
        HealthEngine.getInstance().login(activity, requestCode)
    }
}
