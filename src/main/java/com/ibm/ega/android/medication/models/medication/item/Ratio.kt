package com.ibm.ega.android.medication.models.medication.item

import com.ibm.ega.android.communication.models.items.Quantity

/**
 * Internal representation of a ratio.
 *
 * @constructor Creates a ratio
 * @param numerator The quantity in the enumerator of the ratio.
 * @param denominator The quantity in the denominator of the ratio.
 */
data class Ratio(
    val numerator: Quantity,
    val denominator: Quantity
)
