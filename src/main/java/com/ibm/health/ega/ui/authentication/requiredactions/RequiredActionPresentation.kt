/*
 * Maps a required action to the intent that launches the screen handling it. Key generation and
 * contract agreement get their own screens. Every other action goes to
 * ImmediatelyReturningActivity, which hands it straight back. isCancellation reports whether the
 * wrapped action is a cancellation.
 */
package com.ibm.health.ega.ui.authentication.requiredactions

import android.content.Context
import android.content.Intent

import com.ibm.ega.android.profile.model.item.authentication.RequiredAction
import com.ibm.health.ega.ui.authentication.registration.contract.RegistrationContractActivity
import com.ibm.health.ega.ui.authentication.requiredactions.key.generate.RegistrationKeyGenerateActivity

data class RequiredActionPresentation(private val requiredAction: RequiredAction) {
    val isCancellation: Boolean
        get() = requiredAction is RequiredAction.Cancellation

    fun activity(context: Context): Intent =
        when (requiredAction) {
            is RequiredAction.KeyGeneration -> {
                RegistrationKeyGenerateActivity.createIntent(context, requiredAction)
            }
            is RequiredAction.ContractAgreement -> {
                RegistrationContractActivity.createIntent(context, requiredAction)
            }
            is RequiredAction.Unknown -> {
                ImmediatelyReturningActivity.createIntent(context, requiredAction)
            }
            else -> {
                ImmediatelyReturningActivity.createIntent(context, requiredAction)
            }
        }
}
