/*
 * Postal address in stored form: each part is nullable and marked @Encrypted, and the address
 * lines are a list of Base64Value entries.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted

data class AddressDTO(
    @Encrypted
    val line: List<Base64Value>?,

    @Encrypted
    val city: Base64Value?,

    @Encrypted
    val postalCode: Base64Value?,

    @Encrypted
    val country: Base64Value?
)
