/*
 * Holds a user's profile as an immutable data class, and exposes shortcut properties read from the
 * nested core data objects when it is built.
 */
package com.ibm.ega.android.profile.model.item.userprofile

import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Insurance
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

/**
 * All types Profile class
 */
data class UserProfile(
    val id: String = NONE,
    val coreData: CoreData?,
    val extendedCoreData: ExtendedCoreData?,
    val keyPair: KeyItemPair?,
    val cellPhoneNumber: String?,
    val registrationDate: ZonedDateTime?,
    val insurance: Insurance?,
    val partnerId: String?
) {
    /**
     * These are set once at construction. As body properties they stay out of equals, hashCode and
     * the copy parameters, but copy recomputes them from the new core data.
     */
    val name: HumanName? = coreData?.name
    val insuranceNumber: String? = coreData?.insuranceNumber
    /**
     * This is null when extendedCoreData is null, just as name and insuranceNumber are null when
     * coreData is.
     */
    val birthDate: LocalDate? = extendedCoreData?.birthDate
    val gender: Gender? = extendedCoreData?.gender

    companion object {
        /**
         * Default id when none is passed, so id is never null.
         */
        const val NONE = "NONE"
    }
}
