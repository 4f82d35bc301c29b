/*
 * Plugs the timeline network source and a paginating cache into the shared
 * StandardPaginatingRepository, while save and delete act only on the cache. Both wrap the cache
 * result in Either, so a cache error reaches callers as Left rather than as a failed Single. The
 * default cache orders items by a token built from each item's date and identifier.
 */
package com.ibm.ega.android.timeline.data.repositories

import arrow.core.Either
import arrow.core.Right
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.PaginatingCache
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.data.StandardPaginatingCache
import com.ibm.ega.android.common.data.StandardPaginatingRepository
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.timeline.models.item.TimelineItem
import io.reactivex.Single
import org.threeten.bp.Instant
import org.threeten.bp.format.DateTimeFormatter

class PaginatingTimelineRepository(
    network: PaginatingTimelineNetworkDataSource,
    cache: PaginatingCache<in String, TimelineItem, PaginationToken, in PaginatingFilter<TimelineItem>> =
        cache()
) : StandardPaginatingRepository<String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>>(
    cache,
    network,
    modelTransformer()
) {
    /**
     * The constructor parameter is declared with in-variance, which blocks calling save and remove
     * through it. Re-casting to the invariant type, unchecked, makes those calls possible.
     */
    private val cache: PaginatingCache<String, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>> =
        cache as PaginatingCache<String, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>>

    /**
     * onErrorResumeNext turns any cache failure into a successful Single holding Left.
     */
    override fun save(item: TimelineItem): Single<Either<EgaError, TimelineItem>> =
        cache
            .save(item)
            .map { Right(it) as Either<EgaError, TimelineItem> }
            .onErrorResumeNext {
                Single.just(Either.Left(ErrorType.exception(it)))
            }

    /**
     * remove only signals completion, so toSingle(item) emits the deleted item as the Right value.
     */
    override fun delete(item: TimelineItem): Single<Either<EgaError, TimelineItem>> =
        cache
            .remove(item)
            .toSingle(
                item
            )
            .map { Right(it) as Either<EgaError, TimelineItem> }
            .onErrorResumeNext {
                Single.just(Either.Left(ErrorType.exception(it)))
            }

    companion object {

        /**
         * Tokens are ordered by PaginationToken.comparator. The two lambdas test whether a token
         * is a PaginationToken.Value and whether an item's identifier is something other than
         * NONE.
         */
        private fun cache(): StandardPaginatingCache<String, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>> =
            StandardPaginatingCache(
                tokenProvider(),
                PaginationToken.comparator(),
                { token ->
                    token is PaginationToken.Value
                },
                {
                    // "NONE" marks placeholder items
                    it.identifier != "NONE"
                })

        // Token is "<ISO instant of the item date>_<identifier>", or empty when the item has no date
        private fun tokenProvider(): (value: TimelineItem) -> PaginationToken = { item ->
            PaginationToken.fromValue(
                (item.date?.let {
                    // Passing through epoch milliseconds drops precision below a millisecond. An
                    // item dated at epoch 0 with identifier abc gets the token
                    // 1970-01-01T00:00:00Z_abc.
                    val instant = Instant.ofEpochMilli(it.toInstant().toEpochMilli())
                    "${DateTimeFormatter.ISO_INSTANT.format(instant)}_${item.identifier}"
                }),
                false
            )
        }

        /**
         * The empty object relies entirely on the ModelTransformer interface's default members.
         */
        private fun modelTransformer() =
            object : ModelTransformer<String, TimelineItem> {

            }
    }
}
