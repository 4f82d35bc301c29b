package com.ibm.ega.android.common.model

enum class Gender(val rawType: String) {
    /**
     * Value for male gender.
     */
    MALE("MALE"),
    /**
     * Value for female gender.
     */
    FEMALE("FEMALE"),
    /**
     * Value for diverse gender.
     */
    DIVERSE("DIVERSE"),
    /**
     * Value for unspecified gender.
     */
    UNSPECIFIED("UNSPECIFIED");

    /**
     * fromValue compares the enum name, not rawType, ignoring case, and returns null for unknown
     * values.
     */
    companion object {
        /**
         * Returns corresponding Enum to given value.
         */
        fun fromValue(value: String): Gender? = values().firstOrNull { it.name.equals(value, true) }
    }
}
