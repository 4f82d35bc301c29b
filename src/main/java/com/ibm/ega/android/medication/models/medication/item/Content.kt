/*
 * Pairs a coded item with an optional quantity; amount is null unless given.
 */
package com.ibm.ega.android.medication.models.medication.item

import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Quantity

data class Content(
    val itemCodeableConcept: CodeableConcept,
    val amount: Quantity? = null
)
