/*
 * A page token is one of three kinds: the Start marker, an open Boundary or a concrete Value, and
 * each gives a string through token. fromValue maps a null value to a Boundary. The comparator
 * orders tokens by that string in descending order. Start builds its string from the Clock on
 * every read, so it moves with the current UTC date.
 */
package com.ibm.ega.android.common.model

import com.ibm.ega.android.common.util.Clock
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

sealed class PaginationToken() {

    companion object {
        // lexicographically biggest oid
        private const val BIGGEST_OID = "99999999999999999999999999999999"

        fun fromValue(value: String?, isEnd: Boolean = false) = if (value == null)
            Boundary(isEnd)
        else Value(value)

        /**
         * Compares right with left, so larger strings sort first. For "b" and "a", "b" comes
         * first.
         */
        fun comparator() = { left: PaginationToken, right: PaginationToken -> right.token.compareTo(left.token) }
    }

    object Start : PaginationToken()
    data class Boundary(val isEnd: Boolean) : PaginationToken()
    data class Value(val value: String) : PaginationToken()

    val token: String
        get() = when (this) {
            is Start -> startToken
            is Boundary -> ""
            is Value -> value
        }

    /**
     * Takes the current instant in UTC, sets it to 23:59:59 of that day and formats it, followed
     * by "_" and BIGGEST_OID.
     */
    private val startToken
        get() = ZonedDateTime.now(Clock.get().withZone(ZoneId.of("UTC")))
            .withFixedOffsetZone()
            .withHour(23)
            .withMinute(59)
            .withSecond(59)
            .let {
                DateTimeFormatter.ISO_ZONED_DATE_TIME.format(it) + "_" + BIGGEST_OID
            }
}
