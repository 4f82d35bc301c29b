/*
 * Converts a repeat schedule between RepeatDTO, whose values are read through decoded and written
 * through plainStringToBase64Value, and the typed Repeat model. Numbers travel as their string
 * form, times as ISO_LOCAL_TIME text, and period units and weekdays go through their own
 * converters.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.PeriodUnitDTO
import com.ibm.ega.android.communication.models.dto.RepeatDTO
import com.ibm.ega.android.communication.models.items.Repeat
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

@Singleton
class RepeatConverter @Inject constructor(
    private val dayOfWeekConverter: DayOfWeekConverter,
    private val periodUnitConverter: PeriodUnitConverter,
    private val periodUnitPlainConverter: PeriodUnitPlainConverter
) : ModelConverter<RepeatDTO, Repeat> {

    override fun to(objFrom: RepeatDTO): Repeat {

        val frequency = objFrom.frequency?.decoded?.toInt()
        val period = objFrom.period?.decoded?.toDouble()
        val periodUnit = objFrom.periodUnit?.decoded?.let {
            periodUnitConverter.to(PeriodUnitDTO.of(it))
        }
        val count = objFrom.count?.decoded?.toInt()
        // Null lists become empty, and mapNotNull drops null entries as well as any entry whose
        // conversion yields null.
        val timeOfDay = objFrom.timeOfDay?.mapNotNull { it?.let { LocalTime.parse(it.decoded, DateTimeFormatter.ISO_LOCAL_TIME) } } ?: emptyList()
        val dayOfWeek = objFrom.dayOfWeek?.mapNotNull { it?.let { dayOfWeekConverter.to(it.decoded) } } ?: emptyList()

        return Repeat(
            frequency,
            period,
            periodUnit,
            count,
            timeOfDay,
            dayOfWeek
        )
    }

    override fun from(objOf: Repeat): RepeatDTO {

        val frequency = objOf.frequency?.let {
            it.toString().plainStringToBase64Value()
        }
        val period = objOf.period?.let {
            it.toString().plainStringToBase64Value()
        }
        val periodUnit = objOf.periodUnit?.let {
            // The unit leaves through periodUnitPlainConverter and its rawValue, and in to it is
            // read back via PeriodUnitDTO.of and periodUnitConverter.
            periodUnitPlainConverter.from(it).rawValue().plainStringToBase64Value()
        }
        val count = objOf.count?.let {
            it.toString().plainStringToBase64Value()
        }
        val timeOfDay = objOf.timeOfDay.map {
            // ISO_LOCAL_TIME writes seconds, so 08:30 goes out as "08:30:00", which to parses back
            // to the same time.
            it.format(DateTimeFormatter.ISO_LOCAL_TIME).plainStringToBase64Value()
        }
        val dayOfWeek = objOf.dayOfWeek.map {
            dayOfWeekConverter.from(it).plainStringToBase64Value()
        }

        return RepeatDTO(
            frequency,
            period,
            periodUnit,
            count,
            timeOfDay,
            dayOfWeek
        )
    }
}
