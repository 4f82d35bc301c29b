/*
 * Joins two optional Practitioner roles with an optional participation status.
 */
package com.ibm.ega.android.communication.models.items

data class Participant(
    val individual: Practitioner?,
    val actor: Practitioner?,
    val status: ParticipantStatus?
)
