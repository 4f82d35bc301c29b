/*
 * Repeat schedule in which every field is marked @Encrypted and held as a nullable Base64Value.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Same field names as RepeatDTOPlain, whose typed numbers and unit appear here as Base64Value.
 */
data class RepeatDTO(
    @Encrypted
    val frequency: Base64Value?,
    @Encrypted
    val period: Base64Value?,
    @Encrypted
    val periodUnit: Base64Value?,
    @Encrypted
    val count: Base64Value?,
    @Encrypted
    val timeOfDay: List<Base64Value?>?,
    @Encrypted
    val dayOfWeek: List<Base64Value?>?)
