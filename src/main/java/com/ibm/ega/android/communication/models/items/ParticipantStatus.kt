/*
 * Fixed set of participation statuses, each a singleton holding its wire string. toDto returns
 * that string, and from maps a string back to its object.
 */
package com.ibm.ega.android.communication.models.items

sealed class ParticipantStatus constructor(val rawType: String) {

    fun toDto(): String = rawType

    object Accepted : ParticipantStatus("accepted")
    object Declined : ParticipantStatus("declined")
    object Tentative : ParticipantStatus("tentative")
    object NeedsAction : ParticipantStatus("needs-action")

    companion object {
        /**
         * Matching is exact and case-sensitive: "needs-action" gives NeedsAction, but "Accepted"
         * or any unlisted string throws IllegalArgumentException.
         */
        fun from(objFrom: String): ParticipantStatus {
            return when (objFrom) {
                Accepted.rawType -> Accepted
                Declined.rawType -> Declined
                Tentative.rawType -> Tentative
                NeedsAction.rawType -> NeedsAction
                else -> throw IllegalArgumentException("There is no ParticipantStatus for $objFrom .")
            }
        }
    }
}
