/*
 * Holds the street name, number and extra part of one address line, each a nullable Base64Value
 * marked @Encrypted.
 */
package com.ibm.ega.android.timeline.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted

data class TimelineAddressLineDTO(
    @Encrypted val streetName: Base64Value?,
    @Encrypted val streetNumber: Base64Value?,
    @Encrypted val streetExtra: Base64Value?
)
