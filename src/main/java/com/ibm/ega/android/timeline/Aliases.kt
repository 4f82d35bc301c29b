package com.ibm.ega.android.timeline

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.model.PaginatedList
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.timeline.models.item.TimelineItem

/**
 * Type alias for paginated optional [TimelineItem] list.
 */
typealias TimelineItemsPaginatedList = Either<EgaError, PaginatedList<Either<EgaError, TimelineItem>, PaginationToken>>
