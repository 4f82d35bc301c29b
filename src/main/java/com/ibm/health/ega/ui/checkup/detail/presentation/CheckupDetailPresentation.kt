/*
 * Carries the texts, date, time and source marker that a checkup detail view shows.
 */
package com.ibm.health.ega.ui.checkup.detail.presentation

import androidx.annotation.StringRes

data class CheckupDetailPresentation(
    val title: String,
    val practitioner: String,
    @StringRes val subtitleResId: Int,
    val isArrowUp: Boolean,
    val date: String?,
    val time: String?,
    val note: String,
    val interval: String,
    val description: String,
)
