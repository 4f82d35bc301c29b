/*
 * Screen contract for the presenter: show the library list, or a technical error through the
 * inherited dialog view.
 */
package com.ibm.health.ega.ui.settings.information.opensource

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.settings.information.opensource.model.OpenSourceLibrary

interface OpenSourceView : TechnicalErrorDialogView {
	fun showOpenSourceLicenses(list: List<OpenSourceLibrary>)
}
