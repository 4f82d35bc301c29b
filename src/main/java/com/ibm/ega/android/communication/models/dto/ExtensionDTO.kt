/*
 * Models an extension as a url plus optional typed values, each defaulting to null so callers set
 * only the ones they need.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.coding.CodingDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Every field except url and valueBase64Binary carries the Encrypted annotation, and the string,
 * number, boolean and URI values are held as Base64Value rather than as native Kotlin types.
 */
data class ExtensionDTO(
    val url: String? = null,
    @Encrypted val valueUri: Base64Value? = null,
    @Encrypted val valueString: Base64Value? = null,
    @Encrypted val valuePositiveInt: Base64Value? = null,
    @Encrypted val valueBoolean: Base64Value? = null,
    @Encrypted val valueReference: ReferenceDTO? = null,
    @Encrypted val valueCoding: CodingDTO? = null,
    @Encrypted val valuePeriod: PeriodDTO? = null,
    @Encrypted val timing: TimingDTO? = null,
    @Encrypted val valueUrl: Base64Value? = null,
    val valueBase64Binary: Base64Value? = null
)
