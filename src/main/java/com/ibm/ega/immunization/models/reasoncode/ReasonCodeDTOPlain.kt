/*
 * Turns a reason code transfer object with nullable fields into a ReasonCodePlain.
 */
package com.ibm.ega.immunization.models.reasoncode

import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.items.Coding

data class ReasonCodeDTOPlain(val coding: List<Coding>?, val text: String?) {

    /**
     * Succeeds only when both coding and text are non-null; otherwise it throws a mapping error
     * instead of returning null.
     */
    fun toItem(): ReasonCodePlain =
        if(coding != null && text != null) {
            ReasonCodePlain(coding, text)
        } else {
            throw NetworkError.MappingException("Coding or text not available")
        }
}
