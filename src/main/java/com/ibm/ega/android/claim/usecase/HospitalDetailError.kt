/*
 * Sealed IllegalStateException hierarchy whose only subtype puts the missing encounter's ID in its
 * message.
 */
package com.ibm.ega.android.claim.usecase

sealed class HospitalDetailError(msg: String) : IllegalStateException(msg) {
    class EncounterNotFoundError(encounterId: String) :
        HospitalDetailError("No encounter for encounter with ID $encounterId found.")
}
