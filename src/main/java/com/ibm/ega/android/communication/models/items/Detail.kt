/*
 * Holds one line item's optional sequence number, coded service and net amount.
 */
package com.ibm.ega.android.communication.models.items

data class Detail(
    val sequence: Int?,
    val service: CodeableConcept?,
    val net: Money?
)
