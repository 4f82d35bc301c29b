/*
 * Holds two paging tokens and turns one of them into a Pagination, chosen by direction.
 */
package com.ibm.ega.android.common.model

data class PaginationTokens<out T>(val previousEndToken: T, val nextToken: T) {
    companion object {
        /**
         * empty() casts this one shared Unit instance to every T.
         */
        private val EMPTY = PaginationTokens<Unit>(Unit, Unit)
        @Suppress("UNCHECKED_CAST")
        fun <T> empty(): PaginationTokens<T> = EMPTY as PaginationTokens<T>
    }
}

/**
 * pageForward=true passes previousEndToken, otherwise nextToken.
 */
fun <T> PaginationTokens<out T>.pagination(pageForward: Boolean, limit: Int = PAGINATION_DEFAULT_LIMIT): Pagination<T> =
    if (pageForward) Pagination(previousEndToken, true, limit) else Pagination(nextToken, false, limit)
