/*
 * Adds to the shared question view a read-write selected date, the selected item's text and
 * navigation to the overview list.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.datepicker

import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionView
import org.threeten.bp.LocalDate

interface AnamnesisDatePickerView : AnamnesisQuestionView {

    var selectedDate: LocalDate

    val selectedItem: String

    fun navigateToOverview(answerID: String?, isCombined: Boolean, sectionId: String?, formId: String?)
}
