/*
 * Wraps one nullable, @Encrypted Base64Value text that has no default, so callers must always
 * supply it, even as null.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted

data class AnnotationDTO(
    @Encrypted val text: Base64Value?
)
