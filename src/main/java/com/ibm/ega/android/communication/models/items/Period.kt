package com.ibm.ega.android.communication.models.items

import org.threeten.bp.ZonedDateTime

/**
 * Period data type defines a time period and is usually used to determining when activities occurred.
 *
 * @param start Start of the period.
 * @param end End of the period.
 */
data class Period(val start: ZonedDateTime?, val end: ZonedDateTime?)
