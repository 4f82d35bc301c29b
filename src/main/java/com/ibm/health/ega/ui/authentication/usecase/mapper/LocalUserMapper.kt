/*
 * Converts between LocalUser and a nullable string, with DefaultUser mapped to null.
 */
package com.ibm.health.ega.ui.authentication.usecase.mapper

import com.ibm.ega.android.communication.LocalUser

class LocalUserMapper {
    fun toString(user: LocalUser): String? = when (user) {
        is LocalUser.DefaultUser -> null
        is LocalUser.Other -> user.identifier
    }

    /**
     * An empty string also gives DefaultUser, so it maps back to null.
     */
    fun toLocalUser(from: String?) = if (from.isNullOrEmpty()) LocalUser.DefaultUser else LocalUser.Other(
        from
    )
}
