/*
 * Holds the display data for one checkup. The date and doctor are nullable because the mapper may
 * find no procedure date or no named doctor.
 */
package com.ibm.health.ega.ui.checkup.group.presentation

import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.health.ega.ui.checkup.CheckupType
import org.threeten.bp.LocalDate

data class CheckupPresentation(
    val identifier: String,
    val title: String,
    val date: LocalDate?,
    val doctor: String?,
    val author: Author,
    val checkupType: CheckupType
)
