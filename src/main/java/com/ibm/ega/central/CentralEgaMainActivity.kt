/*
 * Starts the eGA health container for the central app and passes its outcome back to the caller.
 * onCreate reads the auth code, JWT and environment from the launch intent, registers a
 * CentralEgaDelegate, hands the auth code to CentralHealthAuthService and then starts the
 * container under REQUEST_CODE_EGA. onActivityResult forwards the result code and finishes on
 * RESULT_OK; any other code is stored in resultFromEga and acted on in the following onResume.
 * resultFromEga and egaErrorShown survive recreation through the saved state.
 */
package com.ibm.ega.central

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.ibm.health.container.ega.HealthContainer
import com.ibm.health.ega.ui.config.AuthenticationConfig
import com.ibm.health.ega.ui.config.DelegateRegistry
import com.ibm.health.ega.ui.config.EgaEnvironment
import com.ibm.health.ega.ui.config.EgaOAuthClientConfig

import timber.log.Timber

internal class CentralEgaMainActivity : AppCompatActivity() {

  companion object {
    const val EXTRA_AUTH_CODE = "EXTRA_AUTH_CODE"
    const val EXTRA_JWT = "EXTRA_JWT"
    const val EXTRA_ENVIRONMENT = "EXTRA_ENVIRONMENT"
    private const val KEY_RESULT_FROM_EGA = "KEY_RESULT_FROM_EGA"
    private const val KEY_EGA_ERROR_SHOWN = "KEY_EGA_ERROR_SHOWN"
    private const val EGA_MIN_ERROR_CODE = 1000
    private const val REQUEST_CODE_EGA = 47
    val CENTRAL_OAUTH_CONFIG =
      EgaOAuthClientConfig("central-android-app", "centraloauth")

    /**
     * Writes the three extras under the keys that onCreate reads back.
     */
    fun createIntent(
      context: Context,
      authCode: String,
      jwt: String,
      environment: String
    ): Intent =
      Intent(context, CentralEgaMainActivity::class.java).apply {
        putExtra(EXTRA_AUTH_CODE, authCode)
        putExtra(EXTRA_JWT, jwt)
        putExtra(EXTRA_ENVIRONMENT, environment)
      }
  }

  private lateinit var egaDelegateRegistry: DelegateRegistry
  private lateinit var centralHealthAuthService: CentralHealthAuthService
  private var resultFromEga: Int? = null
  private var egaErrorShown = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The safe cast yields null when the key is absent, which is how the absence of a stored eGA
    // result is detected.
    resultFromEga = savedInstanceState?.get(KEY_RESULT_FROM_EGA) as? Int
    egaErrorShown = savedInstanceState?.getBoolean(KEY_EGA_ERROR_SHOWN) ?: false

    // After recreation with a stored result or an error dialog already shown, set-up and the
    // container start are skipped.
    if (resultFromEga == null && !egaErrorShown) {
      val authCode = intent.extras?.getString(EXTRA_AUTH_CODE)
      val jwt = intent.extras?.getString(EXTRA_JWT)
      // A missing environment extra falls back to the "DEV" tag, which is also passed to the
      // delegate.
      val environment = intent.extras?.getString(EXTRA_ENVIRONMENT) ?: "DEV"

      Timber.plant(Timber.DebugTree())

      egaDelegateRegistry = DelegateRegistry
      val central = CentralEgaDelegate(this, jwt, environment)
      egaDelegateRegistry.initialize(central)

      centralHealthAuthService = CentralHealthAuthService
      centralHealthAuthService.authCode = authCode
      // authCode is set before the container is initialised because requestInsuranceAuthCode reads
      // it from this shared object.
      HealthContainer.init(application, CentralHealthAuthService, central)

      // With an auth code, a lambda that builds the AuthenticationConfig is passed; without one,
      // null is passed in its place.
      if (authCode != null) {
        HealthContainer.start(
          this,
          {
            AuthenticationConfig(
              CENTRAL_OAUTH_CONFIG,
              EgaEnvironment.fromTag(environment),
              false
            )
          },
          REQUEST_CODE_EGA
        )
      } else {
        HealthContainer.start(this, null, REQUEST_CODE_EGA)
      }
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Only a non-null result is saved, so a missing key in onCreate means eGA has not returned
    // yet, unless its error dialog was already shown.
    resultFromEga?.let { outState.putInt(KEY_RESULT_FROM_EGA, it) }
    outState.putBoolean(KEY_EGA_ERROR_SHOWN, egaErrorShown)
  }

  override fun onResume() {
    super.onResume()
    if (resultFromEga != null) {
      // For example, a code of 1001 shows the dialog and clears resultFromEga so a later onResume
      // won't show it again, while RESULT_CANCELED (0) simply finishes.
      if (resultFromEga!! >= EGA_MIN_ERROR_CODE) {
        Timber.e(Exception("Ega returned $resultFromEga"))
        val dialogFragment = CentralDialogFragment()
        dialogFragment.show(supportFragmentManager)
        egaErrorShown = true
        resultFromEga = null
      } else {
        finish()
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == REQUEST_CODE_EGA) {
      // The result is set before branching, so it applies both when finishing at once and when the
      // error dialog is shown.
      setResult(resultCode) // passes eGA's reason on to the caller (the Cordova plugin maps 1000-1002)
      if (resultCode != RESULT_OK) {
        Timber.e("eGA returned with error code $resultCode.")
        // The code is stored rather than acted on here, because onResume runs after
        // onActivityResult and decides between the dialog and finish.
        resultFromEga = resultCode
      } else {
        finish()
      }
    }
  }
}
