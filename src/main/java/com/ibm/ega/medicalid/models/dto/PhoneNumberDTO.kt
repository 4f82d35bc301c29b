package com.ibm.ega.medicalid.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * DTO for phone numbers.
 */
data class PhoneNumberDTO(@Encrypted val phonenumber: Base64Value?)
