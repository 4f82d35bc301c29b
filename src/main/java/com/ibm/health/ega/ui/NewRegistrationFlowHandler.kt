/*
 * Reacts to each registration state: when the state marks a new registration flow, it shows a
 * non-cancelable success dialog on the activity; other states do nothing.
 */
package com.ibm.health.ega.ui

import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.ega.ui.authentication.ui.RegistrationState
import com.ibm.health.ui.dialog.EgaDialog

internal class NewRegistrationFlowHandler(private val module: EgaModule, private val targetActivity: HealthEngineActivity) : (RegistrationState) -> Unit {

    override fun invoke(state: RegistrationState) {
        if (state.isNewRegistrationFlow) {
            targetActivity.showDialog(
                    EgaDialog.Message(
                            titleRes = R.string.ega_registration_success_title,
                            messageRes = R.string.ega_registration_success_message,
                            positiveAction = {
                                module.clearStore(module.registrationStore)
                            },
                            cancelable = false
                    )
            )
        }
    }
}
