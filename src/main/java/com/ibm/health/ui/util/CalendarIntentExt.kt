package com.ibm.health.ui.util

import android.content.Intent
import android.provider.CalendarContract
import java.util.concurrent.TimeUnit

/**
 * Builds the intent that opens the calendar app with a new event filled in. Times are epoch
 * milliseconds; the reminder goes off at [notifyTime].
 */
fun buildCalendarIntent(
    title: String?,
    description: String?,
    location: String?,
    startTime: Long,
    endTime: Long,
    notifyTime: Long,
    isAllDayEvent: Boolean
): Intent? = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
    .putExtra(CalendarContract.Events.TITLE, title)
    .putExtra(CalendarContract.Events.DESCRIPTION, description)
    .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
    .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, isAllDayEvent)
    .putExtra(CalendarContract.Events.HAS_ALARM, 1)
    .putExtra(CalendarContract.Reminders.MINUTES, TimeUnit.MILLISECONDS.toMinutes(startTime - notifyTime).toInt())
