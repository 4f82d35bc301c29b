package com.ibm.ega.android.communication

import java.io.Serializable

/**
 * Identity of a local user.
 */
sealed class LocalUser : Serializable {

    /**
     * The default user.
     */
    object DefaultUser : LocalUser() {
        /**
         * Allow object to be used in hashset and as key.
         * */
        override fun equals(other: kotlin.Any?): Boolean {
            // Compares by type, not identity, so another DefaultUser instance, such as one made by
            // deserialization, still equals this one.
            return other is DefaultUser
        }

        /**
         * Allow object to be used in hashset and as key.
         * */
        override fun hashCode(): Int {
            return DEFAULT_USER_HASH_SEED.hashCode()
        }
    }

    /**
     * Identifies every other user.
     */
    data class Other(val identifier: String) : LocalUser() {
        init {
            // Every Other carries a non-empty identifier; an empty one fails construction with
            // IllegalArgumentException.
            if (identifier.isEmpty()) {
                throw IllegalArgumentException("Identifier should not be empty.")
            }
        }
    }

    companion object {
        /**
         * Used as seed for hashing the id for the [LocalUser.DefaultUser].
         */
        private const val DEFAULT_USER_HASH_SEED = "DefaultUser"
    }
}
