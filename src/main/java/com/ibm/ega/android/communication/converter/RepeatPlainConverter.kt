/*
 * Converts between RepeatDTOPlain and Repeat, where the numeric fields pass straight across and
 * only the period unit, times of day and weekdays are transformed. Unlike RepeatConverter, nothing
 * here goes through decoded or plainStringToBase64Value.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.RepeatDTOPlain
import com.ibm.ega.android.communication.models.items.Repeat
import com.ibm.ega.android.communication.models.mapper.toLocalTime
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.format.DateTimeFormatter

@Singleton
class RepeatPlainConverter @Inject constructor(
    private val periodUnitPlainConverter: PeriodUnitPlainConverter,
    private val dayOfWeekConverter: DayOfWeekConverter
) : ModelConverter<RepeatDTOPlain, Repeat> {

    override fun to(objFrom: RepeatDTOPlain): Repeat {

        val frequency = objFrom.frequency
        val period = objFrom.period
        val periodUnit = objFrom.periodUnit?.let { periodUnitPlainConverter.to(it) }
        val count = objFrom.count
        // Null lists become empty; mapNotNull drops null entries and any entry whose conversion
        // yields null.
        val timeOfDay = objFrom.timeOfDay?.mapNotNull { it?.toLocalTime() } ?: emptyList()
        val dayOfWeek = objFrom.dayOfWeek?.mapNotNull { it?.let { dayOfWeekConverter.to(it) } } ?: emptyList()

        return Repeat(
            frequency,
            period,
            periodUnit,
            count,
            timeOfDay,
            dayOfWeek
        )
    }

    override fun from(objOf: Repeat): RepeatDTOPlain {

        val frequency = objOf.frequency
        val period = objOf.period
        // A null period unit stays null; otherwise it goes through the same
        // PeriodUnitPlainConverter used in to.
        val periodUnit = objOf.periodUnit?.let { periodUnitPlainConverter.from(it) }
        val count = objOf.count
        // Times are written with ISO_LOCAL_TIME, so 08:30 becomes "08:30:00", while to reads them
        // back with toLocalTime.
        val timeOfDay = objOf.timeOfDay.map {
            it.format(DateTimeFormatter.ISO_LOCAL_TIME)
        }
        val dayOfWeek = objOf.dayOfWeek.map {
            dayOfWeekConverter.from(it)
        }

        return RepeatDTOPlain(
            frequency,
            period,
            periodUnit,
            count,
            timeOfDay,
            dayOfWeek
        )
    }
}
