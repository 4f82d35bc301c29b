package com.ibm.ega.android.communication.models

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.items.ErrorMessage

/**
 * Always yields a ServerError with the message "Server Error"; statusCode is 0 unless the caller
 * supplies one.
 */
fun EgaError.toServerFlag(action: Action, previous: ServerFlag, statusCode: Int = 0): ServerFlag =
    ServerFlag.ServerError(
        NetworkError.RequestFailedException(
            ErrorMessage(
                statusCode,
                error = "Server Error"
            )
        ), action, previous
    )
