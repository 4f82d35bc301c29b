/*
 * Holds a timeline address. The street line, city and postal code are each nullable and marked
 * @Encrypted.
 */
package com.ibm.ega.android.timeline.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted

data class TimelineAddressDTO(
    @Encrypted val line: TimelineAddressLineDTO?,
    @Encrypted val city: Base64Value?,
    @Encrypted val postalCode: Base64Value?
)
