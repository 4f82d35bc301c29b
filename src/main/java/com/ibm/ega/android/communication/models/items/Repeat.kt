package com.ibm.ega.android.communication.models.items

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime

/**
 * Repeat timing
 *
 * @param frequency frequency of repeat
 * @param period period between repeats
 * @param periodUnit time unit for repeats
 * @param count how many times to repeat
 * @param timeOfDay time of day for repeat
 * @param dayOfWeek day of week to repeat on
 */
data class Repeat(
    val frequency: Int? = null,
    val period: Double? = null,
    val periodUnit: PeriodUnit? = null,
    val count: Int? = null,
    val timeOfDay: List<LocalTime> = emptyList(),
    val dayOfWeek: List<DayOfWeek> = emptyList()
)
