/*
 * Turns a plain practitioner-detail wrapper DTO into the PractitionerDetail item model, in one
 * direction only. The wrapper's entry is unpacked field by field. Address and name parts are
 * rebuilt as shared DTOs and handed to the injected address and name converters, and each surgery
 * day is passed to SurgeryDayConverter. The reverse conversion always throws.
 */
package com.ibm.ega.android.practitioner.converter

import com.ibm.ega.android.communication.converter.AddressConverter
import com.ibm.ega.android.communication.converter.HumanNameConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.AddressDTO
import com.ibm.ega.android.communication.models.dto.HumanNameDTO
import com.ibm.ega.android.practitioner.models.dto.PractitionerDetailWrapperDTOPlain
import com.ibm.ega.android.practitioner.models.item.ContactPoint
import com.ibm.ega.android.practitioner.models.item.PractitionerDetail
import com.ibm.ega.android.practitioner.models.item.PractitionerDetailType
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Kept as a singleton that holds no state beyond the three injected converters, so one instance
 * serves every call.
 */
@Singleton
class PractitionerDetailConverter @Inject constructor(
    private val surgeryDayConverter: SurgeryDayConverter,
    private val addressConverter: AddressConverter,
    private val humanNameConverter: HumanNameConverter
) : ModelConverter<PractitionerDetailWrapperDTOPlain, PractitionerDetail> {
    override fun to(objFrom: PractitionerDetailWrapperDTOPlain): PractitionerDetail {
        // A wrapper without an entry fails here with IllegalStateException from error, before any
        // field is read; every other absent field is tolerated.
        val entry = objFrom.entry ?: error("PractitionerDetailDTOPlain missing in PractitionerDetailWrapperDTOPlain")
        // A missing id becomes "NONE". Street, place, zip code and name parts pass through
        // plainStringToBase64Value before the shared address and name converters. Absent ones stay
        // null instead of becoming lists holding a null. The salutation is kept as gender.
        return PractitionerDetail(
            localIdentifier = entry.id ?: "NONE",
            identifier = entry.id ?: "NONE",
            geoLat = entry.geoLat?.toDouble(),
            geoLong = entry.geoLong?.toDouble(),
            organizationName = entry.organizationName,
            address = addressConverter.to(AddressDTO(
                line = entry.street?.let { listOf(it.plainStringToBase64Value()) },
                city = entry.place?.let { it.plainStringToBase64Value() },
                postalCode = entry.zipCode?.let { it.plainStringToBase64Value() },
                null)
            ),
            telecom = ContactPoint(
                homepage1 = entry.homepage1,
                homepage2 = entry.homepage2,
                areaCodePhone = entry.areaCodePhone,
                phone1 = entry.phone1,
                phone2 = entry.phone2,
                emailFeedback = entry.emailFeedback
            ),
            additionalSurgeryInfo = entry.surgeryHours?.additional,
            surgeryDays = entry.surgeryHours?.dayList?.map {
                // Each day goes through SurgeryDayConverter.to, so a malformed hour entry there
                // aborts this whole conversion; a missing surgeryHours or dayList yields an empty
                // list, never null.
                surgeryDayConverter.to(it)
            } ?: emptyList(),
            gender = entry.salutation,
            name = humanNameConverter.to(HumanNameDTO(
                family = entry.lastname?.let { it.plainStringToBase64Value() },
                given = entry.firstname?.let { listOf(it.plainStringToBase64Value()) },
                prefix = entry.title?.let { listOf(it.plainStringToBase64Value()) },
                text = null
            )),
            permanentlyClosed = entry.permanentlyClosed,
            type = PractitionerDetailType.fromString(entry.type ?: ""),
            updated = entry.updated
        )
    }

    override fun from(objOf: PractitionerDetail): PractitionerDetailWrapperDTOPlain {
        // Always throws IllegalStateException, so callers can only use to; nothing here builds a
        // wrapper from an item.
        error("To convert the practitioner detail is not required.")
   }
}
