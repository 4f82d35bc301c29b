package com.ibm.ega.android.profile.model.dto.userprofile

/**
 * Terms & Conditions DTO of an EGA user's profile
 */
data class TermDTO(
    val version: String?,
    val text: String?
)
