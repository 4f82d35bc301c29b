/*
 * Turns a deleted timeline item into a Maybe that completes empty unless its server flag is an
 * error, and then fails with the ServerError reason; the cast assumes isError means ServerError.
 */
package com.ibm.health.ega.ui.medication.list

import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.timeline.models.item.TimelineItem

import io.reactivex.Maybe
import io.reactivex.Single

internal object MapServerErrorToMaybe : (TimelineItem) -> Maybe<TimelineItem> {
    override fun invoke(deletedItem: TimelineItem) = Single.just(deletedItem)
        .filter { it.serverFlag.isError() }
        .flatMap { Maybe.error<TimelineItem>((it.serverFlag as ServerFlag.ServerError).reason) }
}
