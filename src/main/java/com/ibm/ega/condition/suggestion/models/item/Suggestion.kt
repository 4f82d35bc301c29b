/*
 * Domain model of a suggestion: the processed start dates as ZonedDateTime values, plus the
 * identifier, server flag and meta fields required by the shared provider interfaces.
 */
package com.ibm.ega.condition.suggestion.models.item

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.ServerFlagProvider

import org.threeten.bp.ZonedDateTime

data class Suggestion(
    val processedStartDates: List<ZonedDateTime>,
    override val localIdentifier: String = "NONE",
    override val identifier: String = "NONE",
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val meta: Meta? = null
) : EgaIdentifierProvider, MetaProvider, ServerFlagProvider {

    companion object {
        /**
         * Builds a new local suggestion: identifier keeps its "NONE" default and meta stays null,
         * while the flag becomes Preparing instead of Empty.
         */
        fun create(localId: String, processedStartDates: List<ZonedDateTime>): Suggestion {
            return Suggestion(
                processedStartDates = processedStartDates,
                localIdentifier = localId,
                serverFlag = ServerFlag.Preparing
            )
        }
    }

}
