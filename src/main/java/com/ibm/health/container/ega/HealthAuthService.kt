package com.ibm.health.container.ega

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import java.io.Serializable

/**
 * API Interface for retrieving a user's insurance access token.
 */
interface HealthAuthService {

    /**
     * Requests an Insurance Token, returns Result of this call by result object.
     *
     * @param forConfiguration IBM Mobile Insurance Gateway configuration
     * @param onComplete callback wich provide result of authentification.
     */
    fun requestInsuranceAuthCode(forConfiguration: String, onComplete: (Result<String>) -> Unit)

    /**
     * Returns an Intent used by the EGA SDK to launch an insurance access token authentication session. A user can use this
     * intent to trigger login/logout of an insurance token authentication session and to return the user to the application
     * with a token result.
     *
     * @param forConfiguration The [AuthenticationConfig.configuration] value from an insurance configuration.
     *
     * @return an Intent associated with the Activity that manages an insurance access token authentication session.
     */
    fun requestInsuranceTokenIntent(forConfiguration: String): Intent

    /**
     * This class is used to propagate Insurance Token errors across activities.
     *
     * @property cause the error that caused the exception
     */
    class InsuranceTokenException(override val cause: Throwable) : Exception(cause), Serializable

    companion object {

        /**
         * Hands the token back under the "AccessToken" extra with RESULT_OK. The result must be
         * set before finish, or the caller never receives it.
         */
        fun reportSuccess(accessToken: String, activity: AppCompatActivity) {
            val intent = Intent().apply {
                putExtra("AccessToken", accessToken)
            }
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }

        /**
         * Wraps the error in the Serializable InsuranceTokenException so it can travel as an
         * Intent extra under "Error". The caller sees RESULT_CANCELED.
         */
        fun reportFailure(error: Throwable, activity: AppCompatActivity) {
            val intent = Intent().apply {
                putExtra("Error", InsuranceTokenException(error))
            }
            activity.setResult(Activity.RESULT_CANCELED, intent)
            activity.finish()
        }
    }
}
