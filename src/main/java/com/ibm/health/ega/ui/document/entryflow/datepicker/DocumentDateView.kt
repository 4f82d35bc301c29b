/*
 * Lets the date presenter set the header and picked date, resolve string resources and navigate
 * back to the summary.
 */
package com.ibm.health.ega.ui.document.entryflow.datepicker

import androidx.annotation.StringRes
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import org.threeten.bp.LocalDate

interface DocumentDateView : TechnicalErrorDialogView {

    var header: String

    var selectedDate: LocalDate

    fun navigateBackToSummary()

    fun getString(@StringRes stringRes: Int): String
}
