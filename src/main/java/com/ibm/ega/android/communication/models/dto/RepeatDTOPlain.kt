/*
 * Typed repeat schedule: frequency, period and unit must be passed though nullable, count defaults
 * to null, and timeOfDay and dayOfWeek default to empty lists, not null.
 */
package com.ibm.ega.android.communication.models.dto

data class RepeatDTOPlain(
    val frequency: Int?,
    val period: Double?,
    val periodUnit: PeriodUnitDTOPlain?,
    val count: Int? = null,
    val timeOfDay: List<String?>? = emptyList(),
    val dayOfWeek: List<String?>? = emptyList()
)
