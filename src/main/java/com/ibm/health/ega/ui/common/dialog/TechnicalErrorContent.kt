/*
 * Carries the title and message for a technical error dialog, either as plain strings or as string
 * resource IDs, plus a flag to hide the title. The nested subclasses preset resource pairs for
 * offline, connection, timeout, expired-session and generic technical failures. Because it is
 * Serializable, an instance can be put into a Bundle or Intent.
 */
package com.ibm.health.ega.ui.common.dialog

import androidx.annotation.StringRes
import com.ibm.health.ega.ui.R
import java.io.Serializable

/**
 * With no arguments, an instance has null strings, the connection title resource and the generic
 * technical message resource.
 */
open class TechnicalErrorContent(
    val title: String? = null,
    val message: String? = null,
    @StringRes val titleResId: Int = R.string.ega_error_connection_title,
    @StringRes val messageResId: Int = R.string.ega_error_app_technical_message,
    val showTitle: Boolean = true
) : Serializable {
    class Offline : TechnicalErrorContent(
        titleResId = R.string.ega_error_internet_connection_title,
        messageResId = R.string.ega_error_internet_connection_message
    )

    /**
     * The title resource matches the base default; only the message resource differs.
     */
    class Connection : TechnicalErrorContent(
        titleResId = R.string.ega_error_connection_title,
        messageResId = R.string.ega_error_connection_message
    )

    class Timeout : TechnicalErrorContent(
        titleResId = R.string.ega_error_timeout_title,
        messageResId = R.string.ega_error_timeout_message
    )

    class TokenExpired : TechnicalErrorContent(
        titleResId = R.string.ega_error_session_expired_title,
        messageResId = R.string.ega_error_session_expired_message
    )

    class Technical : TechnicalErrorContent(
        titleResId = R.string.ega_error_app_technical_title,
        messageResId = R.string.ega_error_app_technical_message
    )
}
