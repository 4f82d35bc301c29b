/*
 * Builds an ErrorMessage from an ErrorMessageDTO by copying code, traceId, message and description
 * one to one. The mapping works only in that direction.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO
import com.ibm.ega.android.communication.models.items.ErrorMessage
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ErrorMessageConverter @Inject constructor() : ModelConverter<ErrorMessageDTO, ErrorMessage> {

    override fun to(objFrom: ErrorMessageDTO) =
        ErrorMessage(
            code = objFrom.code,
            traceId = objFrom.traceId,
            message = objFrom.message,
            description = objFrom.description
        )

    /**
     * There is no reverse mapping, so any call throws UnsupportedOperationException.
     */
    override fun from(objOf: ErrorMessage): ErrorMessageDTO = throw UnsupportedOperationException()
}
