package com.ibm.ega.android.practitioner.models.item

import java.util.Locale

/**
 * Type to check if a [PractitionerInfo] is a Person or a Facility
 */
enum class PractitionerDetailType {
    /**
     * Represents a Person
     */
    person,
    /**
     * Represents a Facility
     */
    facility;

    companion object {
        fun fromString(type: String): PractitionerDetailType {
            // Lowercased with Locale.ROOT so matching ignores device language; any value other
            // than "facility" yields person.
            return when (type.toLowerCase(Locale.ROOT)) {
                "facility" -> facility
                else -> person
            }
        }
    }
}
