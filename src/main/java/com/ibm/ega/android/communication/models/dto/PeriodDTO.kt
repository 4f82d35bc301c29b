/*
 * Pairs an optional start and end, each held as Base64Value and marked @Encrypted; neither has a
 * default.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted

data class PeriodDTO(
    @Encrypted
    val start: Base64Value?,
    @Encrypted
    val end: Base64Value?
)
