package com.ibm.health.ega.ui.common.exception

import androidx.annotation.StringRes

/**
 * Indicates exceptions of this type are thrown with a handled user friendly message.
 */
class EgaUserFriendlyException @JvmOverloads constructor(
    message: String? = null,
    cause: Throwable? = null,
    @StringRes val titleRes: Int? = null,
    @StringRes val messageRes: Int? = null,
    val showTitle: Boolean = true
) : Exception(message, cause)
