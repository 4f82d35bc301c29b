/*
 * Screen contract for the PDF consent step, combining error-dialog, links and loading views with
 * send toggling and PDF navigation.
 */
package com.ibm.health.ega.ui.anamnesis.pdf.consent

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.links.CommonLinksView
import com.ibm.health.ega.ui.common.loading.LoadingView

interface AnamnesisPdfConsentView : TechnicalErrorDialogView, CommonLinksView, LoadingView {
    fun disableSend()
    fun enableSend()
    fun navigateToPdf()
}
