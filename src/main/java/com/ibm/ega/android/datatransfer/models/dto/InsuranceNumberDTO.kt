package com.ibm.ega.android.datatransfer.models.dto

/**
 *  The Insurance number of a User
 */
data class InsuranceNumberDTO(
    val encryptedInsuranceNumber: String
)
