/*
 * Adapts the callback-based HealthAuthService to AuthService, wrapping the auth-code callback in
 * an RxJava Single and passing token-intent requests through unchanged.
 */
package com.ibm.health.container.ega

import android.content.Intent
import com.ibm.health.contract.authservice.AuthService
import io.reactivex.Single

class AuthServiceAdapter(private val healthAuthService: HealthAuthService) : AuthService {

    override fun requestAuthCode(identifier: String): Single<String> {
        return Single.create { emitter ->
            healthAuthService.requestInsuranceAuthCode(identifier) { result ->
                try {
                    // getOrThrow rethrows a failed Result's exception, so the catch sends it to
                    // onError instead of completing with a code.
                    emitter.onSuccess(result.getOrThrow())
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
        }
    }

    override fun requestInsuranceTokenIntent(forConfiguration: String): Intent =
        healthAuthService.requestInsuranceTokenIntent(forConfiguration)
}
