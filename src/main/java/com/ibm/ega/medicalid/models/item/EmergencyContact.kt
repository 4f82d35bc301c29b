package com.ibm.ega.medicalid.models.item

/**
 * Domain content object for emergency contacts.
 */
data class EmergencyContact(
    val salutation: String? = null,
    val title: String? = null,
    val givenName: String? = null,
    val familyName: String? = null,
    val label: String? = null,
    val phoneNumbers: List<PhoneNumber> = emptyList()
)
