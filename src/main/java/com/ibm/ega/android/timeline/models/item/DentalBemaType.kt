/*
 * Defines the five BEMA dental types as singleton objects, with each one's string code kept as a
 * constant in the companion.
 */
package com.ibm.ega.android.timeline.models.item

sealed class DentalBemaType {
    companion object {
        const val BEMA_ONE = "BEMA1"
        const val BEMA_TWO = "BEMA2"
        const val BEMA_THREE = "BEMA3"
        const val BEMA_FOUR = "BEMA4"
        const val BEMA_FIVE = "BEMA5"
    }

    object One : DentalBemaType()
    object Two : DentalBemaType()
    object Three : DentalBemaType()
    object Four : DentalBemaType()
    object Five : DentalBemaType()
}
