/*
 * Shared HealthAuthService that answers auth-code requests with the code CentralEgaMainActivity
 * stored in authCode, ignoring forConfiguration. It reports a NotImplementedError failure when
 * none is set, and requesting a token intent always throws.
 */
package com.ibm.ega.central

import android.content.Intent

import com.ibm.health.container.ega.HealthAuthService

object CentralHealthAuthService : HealthAuthService {

  var authCode: String? = null

  override fun requestInsuranceAuthCode(
    forConfiguration: String,
    onComplete: (Result<String>) -> Unit
  ) {
    if (authCode != null) {
      onComplete(Result.success(authCode!!))
    } else onComplete(Result.failure(NotImplementedError("In requestInsuranceAuthCode. authCode is null")))
  }

  override fun requestInsuranceTokenIntent(forConfiguration: String): Intent =
    throw NotImplementedError("requestInsuranceTokenIntent is not implemented")
}
