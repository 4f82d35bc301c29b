/*
 * Converts between BEMA code strings and DentalBemaType objects in both directions, and the two
 * functions are inverses for the five known codes.
 */
@file:JvmName("DentalBemaTypeKt")

package com.ibm.ega.android.timeline.models.item

import com.ibm.ega.android.timeline.models.item.DentalBemaType.Companion.BEMA_FIVE
import com.ibm.ega.android.timeline.models.item.DentalBemaType.Companion.BEMA_FOUR
import com.ibm.ega.android.timeline.models.item.DentalBemaType.Companion.BEMA_ONE
import com.ibm.ega.android.timeline.models.item.DentalBemaType.Companion.BEMA_THREE
import com.ibm.ega.android.timeline.models.item.DentalBemaType.Companion.BEMA_TWO
import com.ibm.ega.android.timeline.models.item.DentalBemaType.Five
import com.ibm.ega.android.timeline.models.item.DentalBemaType.Four
import com.ibm.ega.android.timeline.models.item.DentalBemaType.One
import com.ibm.ega.android.timeline.models.item.DentalBemaType.Three
import com.ibm.ega.android.timeline.models.item.DentalBemaType.Two

/**
 * Matching is exact and case-sensitive, so "bema1" or any other unknown string gives null rather
 * than throwing.
 */
fun String.toDentalBemaType(): DentalBemaType? = when (this) {
    BEMA_ONE -> One
    BEMA_TWO -> Two
    BEMA_THREE -> Three
    BEMA_FOUR -> Four
    BEMA_FIVE -> Five
    else -> null
}

/**
 * No else branch is needed because the sealed class has five subclasses, so adding a sixth makes
 * this fail to compile until it is mapped.
 */
fun DentalBemaType.toDentalBemaString(): String = when (this) {
    is One -> BEMA_ONE
    is Two -> BEMA_TWO
    is Three -> BEMA_THREE
    is Four -> BEMA_FOUR
    is Five -> BEMA_FIVE
}
