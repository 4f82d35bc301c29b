package com.ibm.ega.android.practitioner.models.item

/**
 * Models used by DTO for practitioner details
 * @property homepage1 Link to get the homepage
 * @property homepage2 Another link for the homepage
 * @property areaCodePhone The local phone code
 * @property phone1 A main phone number
 * @property phone2 An additional phone number
 * @property emailFeedback The feedback e-mail for the adressed practitioner
 * @constructor
 */
data class ContactPoint(
        val homepage1: String?,
        val homepage2: String?,
        val areaCodePhone: String?,
        val phone1: String?,
        val phone2: String?,
        val emailFeedback: String?
)
