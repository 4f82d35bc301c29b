/*
 * Transfer form of an emergency contact whose name, title and label fields are Base64 values, with
 * every field, the phone list included, marked @Encrypted and nullable.
 */
package com.ibm.ega.medicalid.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted

data class EmergencyContactDTO(
    @field:Encrypted
    val salutation: Base64Value?,
    @field:Encrypted
    val title: Base64Value?,
    @field:Encrypted
    val givenName: Base64Value?,
    @field:Encrypted
    val familyName: Base64Value?,
    @field:Encrypted
    val label: Base64Value?,
    @field:Encrypted
    val phoneNumbers: List<PhoneNumberDTO>?
)
