/*
 * Declares auth requests: an Intent to get an insurance token for a given configuration, and an
 * asynchronous auth code for an identifier.
 */
package com.ibm.health.contract.authservice

import android.content.Intent
import io.reactivex.Single

interface AuthService {

    fun requestInsuranceTokenIntent(forConfiguration: String): Intent
    fun requestAuthCode(identifier: String): Single<String>
}
