/*
 * Holds one practitioner's detail record; every field except permanentlyClosed is nullable, and
 * constructor calls that omit them get permanentlyClosed false and updated null.
 */
package com.ibm.ega.android.practitioner.models.dto

import java.util.Date

data class PractitionerDetailDTOPlain(
    val id: String?,
    val geoLat: String?,
    val geoLong: String?,
    val homepage1: String?,
    val phone1: String?,
    val title: String?,
    val organizationName: String?,
    val salutation: String?,
    val firstname: String?,
    val lastname: String?,
    val street: String?,
    val place: String?,
    val zipCode: String?,
    val emailFeedback: String?,
    val surgeryHours: SurgeryTimeDTOPlain?,
    val bsnr: String?,
    val lanr: String?,
    val areaCodePhone: String?,
    val homepage2: String?,
    val phone2: String?,
    val permanentlyClosed: Boolean = false,
    val additionalSurgeryInfo: String?,
    val type: String?,
    val updated: Date? = null
)
