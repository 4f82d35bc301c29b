/*
 * Declares what the key-save presenter calls on its screen, adding confirm-button, checkbox,
 * bottom-sheet and finishing actions to export and link display.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key.save

import com.ibm.health.ega.ui.common.links.CommonLinksView

internal interface RegistrationKeySaveView : SecurityKeyExportView, CommonLinksView {
    fun toggleConfirmButton(enabled: Boolean)
    fun finishWithOk()
    fun finishWithCancel()
    fun isCheckboxChecked(): Boolean
    fun showBottomSheet()

    fun goToNextScreen()
}
