/*
 * Screen contract driven by the presenter: it exposes the pending key-generation action, navigates
 * to the next or error screen, and finishes with a result.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key.generate

import com.ibm.ega.android.profile.model.item.authentication.RequiredAction

interface RegistrationKeyGenerateView {
    fun goToErrorScreen(resultCode: Int)
    fun goToNextScreen(isRecoveryMode: Boolean)
    fun finishWithResult(requiredAction: RequiredAction.KeyGeneration?)
    val requiredAction: RequiredAction.KeyGeneration?
}
