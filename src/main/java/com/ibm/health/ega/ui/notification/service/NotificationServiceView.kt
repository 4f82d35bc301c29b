/*
 * Presenter callbacks for this screen, adding no-service display and settings navigation to the
 * error-dialog and loading contracts.
 */
package com.ibm.health.ega.ui.notification.service

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.loading.LoadingView

interface NotificationServiceView : TechnicalErrorDialogView, LoadingView {
    fun showNotificationNoService()
    fun openNotificationSettings()
}
