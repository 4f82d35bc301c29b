/*
 * Converts between a surgery day's flat hour list and an item holding at most one from-till pair
 * for the morning and one for the afternoon. Each list entry carries a time of day, a from-or-till
 * type and a label. to groups the entries by time, takes the first from and the first till in each
 * group and pairs them; from flattens each pair back into two entries with lowercase names.
 */
package com.ibm.ega.android.practitioner.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.practitioner.models.dto.SurgeryDayDTOPlain
import com.ibm.ega.android.practitioner.models.dto.SurgeryHourDTOPlain
import com.ibm.ega.android.practitioner.models.item.SurgeryDay
import com.ibm.ega.android.practitioner.models.item.SurgeryHour
import com.ibm.ega.android.practitioner.models.item.SurgeryHourTime
import com.ibm.ega.android.practitioner.models.item.SurgeryHourType
import java.util.Locale
import java.util.NoSuchElementException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Has no dependencies and no state, so the single instance can be shared freely.
 */
@Singleton
class SurgeryDayConverter @Inject constructor(

) : ModelConverter<SurgeryDayDTOPlain, SurgeryDay> {
    override fun to(objFrom: SurgeryDayDTOPlain): SurgeryDay {
        val listOfSurgeryHours = arrayListOf<SurgeryHour>()

        // Names are uppercased with Locale.ROOT so they match the enum constants whatever the
        // device locale; each filter checks every entry, so one entry without a time throws
        // NoSuchElementException, and an unknown name makes valueOf throw
        // IllegalArgumentException.
        val morningEntries = objFrom.hourList?.filter {
            val time = it.time ?: throw NoSuchElementException("Missing SurgeryHourTime.MORNING in hourList")
            SurgeryHourTime.valueOf(time.toUpperCase(Locale.ROOT)) == SurgeryHourTime.MORNING
        }

        val afterNoonEntries = objFrom.hourList?.filter {
            val time = it.time ?: throw NoSuchElementException("Missing SurgeryHourTime.AFTERNOON in hourList")
            SurgeryHourTime.valueOf(time.toUpperCase(Locale.ROOT)) == SurgeryHourTime.AFTERNOON
        }

        // firstOrNull stops at the first match, so a duplicated from keeps the earliest one, and a
        // missing type only throws if that entry is reached before the match.
        val morningFromTime = morningEntries?.firstOrNull {
            val type = it.type ?: throw NoSuchElementException("Missing SurgeryHourType.FROM in SurgeryHourTime.MORNING")
            SurgeryHourType.valueOf(type.toUpperCase(Locale.ROOT)) == SurgeryHourType.FROM
        }
        val morningTillTime = morningEntries?.firstOrNull {
            val type = it.type ?: throw NoSuchElementException("Missing SurgeryHourType.TILL in SurgeryHourTime.MORNING")
            SurgeryHourType.valueOf(type.toUpperCase(Locale.ROOT)) == SurgeryHourType.TILL
        }

        val afternoonFromTime = afterNoonEntries?.firstOrNull {
            val type = it.type ?: throw NoSuchElementException("Missing SurgeryHourType.FROM in SurgeryHourTime.AFTERNOON")
            SurgeryHourType.valueOf(type.toUpperCase(Locale.ROOT)) == SurgeryHourType.FROM
        }
        val afternoonTillTime = afterNoonEntries?.firstOrNull {
            val type = it.type ?: throw NoSuchElementException("Missing SurgeryHourType.TILL in SurgeryHourTime.AFTERNOON")
            SurgeryHourType.valueOf(type.toUpperCase(Locale.ROOT)) == SurgeryHourType.TILL
        }

        // A period is added only when both its from and its till were found; otherwise it is
        // silently dropped. Example: morning from 08:00, morning till 12:00 and afternoon from
        // 14:00 give one MORNING hour, 08:00 to 12:00, and no afternoon hour.
        morningFromTime?.let { from ->
            morningTillTime?.let { till ->
                listOfSurgeryHours.add(SurgeryHour(
                    time = SurgeryHourTime.MORNING,
                    from = from.lbl,
                    till = till.lbl
                ))
            }
        }

        afternoonFromTime?.let { from ->
            afternoonTillTime?.let { till ->
                listOfSurgeryHours.add(SurgeryHour(
                    time = SurgeryHourTime.AFTERNOON,
                    from = from.lbl,
                    till = till.lbl
                ))
            }
        }

        // A null hourList leaves both groups null, so the day gets an empty hour list; when both
        // periods exist, morning comes first.
        return SurgeryDay(
            title = objFrom.title,
            surgeryHours = listOfSurgeryHours
        )
    }

    override fun from(objOf: SurgeryDay) = SurgeryDayDTOPlain(
        title = objOf.title,
        hourList = arrayListOf<SurgeryHourDTOPlain>().apply {
            objOf.surgeryHours.forEach {
                // Each hour becomes two entries, from then till, using the lowercase constant
                // names that to uppercases again; a null time stays null in both entries.
                add(SurgeryHourDTOPlain(
                    time = it.time?.name?.toLowerCase(Locale.ROOT),
                    type = SurgeryHourType.FROM.name.toLowerCase(Locale.ROOT),
                    lbl = it.from
                ))
                add(SurgeryHourDTOPlain(
                    time = it.time?.name?.toLowerCase(Locale.ROOT),
                    type = SurgeryHourType.TILL.name.toLowerCase(Locale.ROOT),
                    lbl = it.till
                ))
            }
        }
    )
}
