/*
 * Maps an Immunization to an all-day calendar entry starting at local midnight of its date, with a
 * reminder a fixed number of minutes earlier. toPresentation builds the start time first because
 * the notify time is derived from it. The entry is exportable only for a future date authored by
 * the user.
 */
package com.ibm.health.ega.ui.immunization.detail.presentation

import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.health.ega.ui.common.util.formattedSingleLine
import com.ibm.health.ega.ui.common.util.takeIfNotBlank
import com.ibm.health.ui.util.isAfterNow
import com.ibm.health.ui.util.toTimeMillis
import java.util.concurrent.TimeUnit
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

class ImmunizationCalendarPresentationMapper {

    companion object {
        const val DEFAULT_APPOINTMENT_NOTIFY_TIME = 60L //minutes
    }

    fun toPresentation(immunization: Immunization): ImmunizationCalendarPresentation {
        val startTimeMillis = buildStartTime(immunization.date)
        val notifyTimeMillis = buildNotifyTime(startTimeMillis)
        // End equals start because the entry is flagged all-day.
        return ImmunizationCalendarPresentation(
            title = buildTitle(immunization.vaccineCode.text, immunization.practitioner?.name?.text),
            type = immunization.reasonCode.text,
            location = immunization.practitioner?.address?.formattedSingleLine(),

            startTimeMillis = startTimeMillis,
            endTimeMillis = startTimeMillis,
            notifyTimeMillis = notifyTimeMillis,
            isAllDayEvent = true,

            isExportable = immunization.date.isAfterNow() &&
                    immunization.meta?.author == Author.User
        )
    }

    private fun buildStartTime(date: LocalDate?): Long {
        // A missing date gives 0, not null, so start, end and notify times stay numeric.
        return date?.atStartOfDay(ZoneId.systemDefault())?.toTimeMillis() ?: 0
    }

    private fun buildNotifyTime(startTimeMillis: Long): Long {
        // Example: a start of 0 gives -3,600,000 ms.
        return startTimeMillis - TimeUnit.MINUTES.toMillis(DEFAULT_APPOINTMENT_NOTIFY_TIME)
    }

    /**
     * Gives "vaccine - doctor" when both are non-blank, or just the vaccine. Without a vaccine, it
     * returns the doctor unfiltered (even if blank), or "".
     */
    private fun buildTitle(vaccine: String?, doctor: String?): String {
        return vaccine?.takeIfNotBlank()?.let { vaccineName ->
            "$vaccineName${
                doctor?.takeIfNotBlank()?.let { doctorName -> " - $doctorName" } ?: ""
            }"
        } ?: doctor ?: ""
    }
}
