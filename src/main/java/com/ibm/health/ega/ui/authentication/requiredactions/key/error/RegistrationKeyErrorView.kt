/*
 * Lets the error presenter finish its bound screen with a result code.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key.error

interface RegistrationKeyErrorView {
    fun finishWithResult(result: Int)
}
