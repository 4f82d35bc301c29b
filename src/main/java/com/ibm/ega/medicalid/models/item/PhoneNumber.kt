package com.ibm.ega.medicalid.models.item

/**
 * Data holder class for one phone number.
 */
data class PhoneNumber(
    val phoneNumber: String
)
