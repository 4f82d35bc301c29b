/*
 * Extension functions over PaginatedList that join neighbouring pages by matching their tokens,
 * add or drop single items, and cut a page of items out around a page token. The list's
 * previousEndToken bounds its front and nextToken bounds its back, so merge, append, prepend and
 * the sublist helpers all keep those two tokens in step with the items. Item order comes from the
 * caller's token comparator, which insert and the sublist helpers both use. Both sublist
 * directions find their anchor through findItemWithToken. The either and uneither functions wrap
 * items in Right and unwrap them again.
 */
package com.ibm.ega.android.common.model

import arrow.core.Either
import arrow.core.Right
import com.ibm.ega.android.common.rx.toException
import timber.log.Timber
import kotlin.math.min

/**
 * Picks a side by token: if other's nextToken equals this list's previousEndToken, other comes
 * first. For example, this (B..C) and other (A..B) give A..C holding other's items, then these.
 * With no match it throws IllegalStateException.
 */
fun <V, T> PaginatedList<V, T>.merge(other: PaginatedList<V, T>) = when {
    this == PaginatedList.empty<V, T>() -> other
    tokens.previousEndToken == other.tokens.nextToken -> prepend(other)
    tokens.nextToken == other.tokens.previousEndToken -> append(other)
    else -> error("no tokens matched for merge, left: ${tokens}, right: ${other.tokens} ")
}

fun <V, T> PaginatedList<V, T>.append(other: PaginatedList<V, T>) = copy(
    tokens.copy(nextToken = other.tokens.nextToken),
    items + other.items
)

fun <V, T> PaginatedList<V, T>.prepend(other: PaginatedList<V, T>) = copy(
    tokens.copy(previousEndToken = other.tokens.previousEndToken),
    other.items + items
)

/**
 * Returns the list unchanged when it is empty or the value's token lies outside the loaded range.
 * The validator lets a bound be left out of that range check.
 */
fun <V, T> PaginatedList<V, T>.insert(
    value: V,
    tokenProvider: (V) -> T,
    tokenComparator: (T, T) -> Int,
    tokenValidator: (T) -> Boolean
): PaginatedList<V, T> {
    if (this == PaginatedList.empty<V, T>()) return this
    val token = tokenProvider(value)
    // && binds tighter than ||, so each bound is checked only when its validator accepts it. The
    // value is rejected if it sorts before previousEndToken or at or after nextToken.
    if (tokenValidator(tokens.previousEndToken) &&
        tokenComparator(token, tokens.previousEndToken) < 0 ||
        tokenValidator(tokens.nextToken) &&
        tokenComparator(tokens.nextToken, token) <= 0
    ) return this
    // Inserts before the first item whose token compares >= the new one, or at the end if none
    // does. With the comparator ascending, tokens [1,3,5] plus 4 give index 2, so [1,3,4,5].
    val index = items.indexOfFirst { tokenComparator(tokenProvider(it), token) >= 0 }
    return copy(items = items.toMutableList().also {
        it.add(if (index == -1) items.size else index, value)
    }.toList())
}

/**
 * An out-of-range index leaves the list as it is. Removing the only item gives the empty list, and
 * its tokens go too.
 */
fun <V, T> PaginatedList<V, T>.remove(index: Int) = when {
    items.isEmpty() || index < 0 || index >= size -> this
    items.size == 1 && index == 0 -> PaginatedList.empty()
    else -> copy(items = items.removeFromCopy(index))
}

/**
 * Returns the index of the first item matching by identifier or localIdentifier, or -1 if none
 * matches.
 */
fun <V: IdentifierProvider<K>, K: Any> PaginatedList<V, *>.findItem(item: V): Int {
    val pair = items.mapIndexed { index, v -> index to v }
        .firstOrNull { (_, value) ->
            value.identifier == item.identifier || value.localIdentifier == item.localIdentifier
        }
    return if (pair != null) pair.first else -1
}

/**
 * isEndToken asks for the page ending at the token; otherwise it asks for the page starting there.
 * Asking past the loaded bound gives empty, and asking from the far bound with limit equal to the
 * item count gives the whole list.
 */
fun <V, T> PaginatedList<V, T>.sublist(
    pagination: Pagination<T>,
    tokenProvider: (V) -> T,
    tokenComparator: (T, T) -> Int
) = when {
    pagination.isEndToken -> when (pagination.pageToken) {
        tokens.previousEndToken -> PaginatedList.empty()
        tokens.nextToken -> if (pagination.limit == items.size) this else createBackwardSublist(pagination, tokenProvider, tokenComparator)
        else -> createBackwardSublist(pagination, tokenProvider, tokenComparator)
    }
    else -> when (pagination.pageToken) {
        tokens.previousEndToken -> if (pagination.limit == items.size) this else createForwardSublist(pagination, tokenProvider, tokenComparator)
        tokens.nextToken -> PaginatedList.empty()
        else -> createForwardSublist(pagination, tokenProvider, tokenComparator)
    }
}

/**
 * Tokens [a,b,c,d,e], token b, limit 2: startIndex 1, endIndex 3, so items b,c with
 * previousEndToken b and nextToken d. Reaching the end keeps the list's own nextToken.
 */
private fun <V, T> PaginatedList<V, T>.createForwardSublist(
    pagination: Pagination<T>,
    tokenProvider: (V) -> T,
    tokenComparator: (T, T) -> Int
) = findItemWithToken(
    items = items,
    token = pagination.pageToken,
    tokenProvider = tokenProvider,
    tokenComparator = tokenComparator
)?.let { (startIndex, item) ->
    val endIndex = startIndex + min(pagination.limit, items.size - startIndex)
    val nextToken =
        if (endIndex == items.size) tokens.nextToken
        else tokenProvider(items[endIndex])

    copy(
        PaginationTokens(
            previousEndToken = tokenProvider(item),
            nextToken = nextToken
        ),
        items.subList(startIndex, endIndex)
    )
} ?: PaginatedList.empty()

/**
 * The found item is left out of the result and becomes nextToken. Tokens [a,b,c,d,e], token d,
 * limit 2: endIndex 3, startIndex 1, so items b,c with previousEndToken b.
 */
private fun <V, T> PaginatedList<V, T>.createBackwardSublist(
    pagination: Pagination<T>,
    tokenProvider: (V) -> T,
    tokenComparator: (T, T) -> Int
) = findItemWithToken(
    items = items,
    token = pagination.pageToken,
    tokenProvider = tokenProvider,
    tokenComparator = tokenComparator
)?.let { (endIndex, item) ->
    if (endIndex == 0) return@let PaginatedList.empty<V, T>()

    val startIndex = endIndex - min(pagination.limit, endIndex)
    val previousEndToken = tokenProvider(items[startIndex])
    copy(
        PaginationTokens(
            previousEndToken = previousEndToken,
            nextToken = tokenProvider(item)
        ), items.subList(startIndex, endIndex)
    )
} ?: PaginatedList.empty()

private fun <V, T> findItemWithToken(
    items: List<V>,
    token: T,
    tokenProvider: (V) -> T,
    tokenComparator: (T, T) -> Int
): Pair<Int, V>? {
    // When several items share a token, only the first one counts.
    val index = items.indexOfFirst { tokenComparator(token, tokenProvider(it)) == 0 }
    return if (index == -1) null else index to items[index]
}

private fun <T> List<T>.removeFromCopy(index: Int) = if (index < 0 || index >= size) this else
    toMutableList().also { it.removeAt(index) }.toList()

/**
 * Wraps every item in Right and keeps the tokens unchanged.
 */
@Suppress("UNCHECKED_CAST")
fun <E, V, T> PaginatedList<V, T>.either(): PaginatedList<Either<E, V>, T> =
    PaginatedList(tokens, items.map { Right(it) as Either<E, V> })

/**
 * Lefts are logged and dropped, as are Rights holding null, so the result can hold fewer items
 * than the input.
 */
fun <E, V, T> PaginatedList<Either<E, V>, T>.uneither(): PaginatedList<V, T> =
    PaginatedList(tokens, mutableListOf<V>().also { list ->
        this.items.forEach { either ->
            when (either) {
                is Either.Right             -> either.b?.let { list.add(it) }
                is Either.Left              -> Timber.e(toException(either.a))
            }
        }
    })
