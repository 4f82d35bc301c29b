/*
 * Items paired with pagination tokens; List calls delegate to items.
 */
package com.ibm.ega.android.common.model

data class PaginatedList<out V, out T>(
        val tokens: PaginationTokens<T>,
        val items: List<V>
) : List<V> by items {

    companion object {
        private val EMPTY =
                PaginatedList<Unit, Unit>(PaginationTokens.empty(), emptyList())

        /**
         * One shared empty instance serves every type pair.
         */
        @Suppress("UNCHECKED_CAST")
        fun <V, T> empty(): PaginatedList<V, T> = EMPTY as PaginatedList<V, T>
    }
}
