/*
 * Models appointment status as a closed set of singletons and maps them to and from lowercase
 * strings for transfer. Undefined has no string form: toDtoValue throws for it, and from never
 * returns it but yields null for unknown strings.
 */
package com.ibm.ega.appointment.models.item

sealed class AppointmentStatus {

    object Proposed : AppointmentStatus()

    object Pending : AppointmentStatus()

    object Booked : AppointmentStatus()

    object Arrived : AppointmentStatus()

    object Fulfilled : AppointmentStatus()

    object Cancelled : AppointmentStatus()

    object NoShow : AppointmentStatus()

    object EnteredInError : AppointmentStatus()

    object Undefined : AppointmentStatus()

    /**
     * The when covers every sealed subtype, so adding a status forces a new branch here; for
     * example, NoShow yields "noshow".
     */
    fun toDtoValue(): String = when (this) {
        is Proposed -> STATUS_PROPOSED
        is Pending -> STATUS_PENDING
        is Booked -> STATUS_BOOKED
        is Arrived -> STATUS_ARRIVED
        is Fulfilled -> STATUS_FULFILLED
        is Cancelled -> STATUS_CANCELLED
        is NoShow -> STATUS_NO_SHOW
        is EnteredInError -> STATUS_ENTERED_IN_ERROR
        is Undefined -> throw java.lang.IllegalStateException("Unsupported AppointmentStatus: Undefined")
    }


    companion object {
        /**
         * Both toDtoValue and from use these constants, so changing one changes the mapping in
         * both directions.
         */
        private const val STATUS_PROPOSED = "proposed"
        private const val STATUS_PENDING = "pending"
        private const val STATUS_BOOKED = "booked"
        private const val STATUS_ARRIVED = "arrived"
        private const val STATUS_FULFILLED = "fulfilled"
        private const val STATUS_CANCELLED = "cancelled"
        private const val STATUS_NO_SHOW = "noshow"
        private const val STATUS_ENTERED_IN_ERROR = "entered-in-error"

        /**
         * Reverse mapping based on IBM HPP status strings. In case of an unexpected status value, `null` will be
         * returned.
         */
        fun from(dtoValue: String): AppointmentStatus? = when (dtoValue) {
            // Matching is exact and case-sensitive, so "Booked" falls through to null.
            STATUS_PROPOSED -> Proposed
            STATUS_PENDING -> Pending
            STATUS_BOOKED -> Booked
            STATUS_ARRIVED -> Arrived
            STATUS_FULFILLED -> Fulfilled
            STATUS_CANCELLED -> Cancelled
            STATUS_NO_SHOW -> NoShow
            STATUS_ENTERED_IN_ERROR -> EnteredInError
            else -> null
        }
    }
}
