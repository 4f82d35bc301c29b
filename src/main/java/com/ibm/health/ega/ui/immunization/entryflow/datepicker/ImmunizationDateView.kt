/*
 * Contract the date presenter drives: it sets vaccineName and the shown date, and triggers both
 * navigation calls.
 */
package com.ibm.health.ega.ui.immunization.entryflow.datepicker

import org.threeten.bp.LocalDate

interface ImmunizationDateView {
    var vaccineName: String
    val isModal: Boolean
    fun navigateBack()
    fun navigateToOptionals(isInCreateMode: Boolean)
    fun setSelectedDate(localDate: LocalDate)
    fun showConfirmation(vaccineName: String)
}
