/*
 * Converts medical-ID records between the transfer form, whose text fields are wrapped values, and
 * the plain domain model. Reading unwraps each field through decoded, and writing wraps each plain
 * string with plainStringToBase64Value. Metadata passes through the injected meta converter in
 * both directions. Emergency contacts and their phone numbers are mapped as nested lists.
 */
package com.ibm.ega.medicalid.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.medicalid.models.dto.EmergencyContactDTO
import com.ibm.ega.medicalid.models.dto.MedicalIdDTO
import com.ibm.ega.medicalid.models.dto.PhoneNumberDTO
import com.ibm.ega.medicalid.models.item.EmergencyContact
import com.ibm.ega.medicalid.models.item.MedicalId
import com.ibm.ega.medicalid.models.item.PhoneNumber
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MedicalIdConverter @Inject constructor(
    private val metaConverter: ModelConverter<MetaDTO, Meta>
) :
    ModelConverter<MedicalIdDTO, MedicalId> {

    /**
     * Null fields stay null, with three exceptions: a missing id becomes "NONE" for both
     * identifier and localIdentifier, and missing contact or phone lists become empty lists. Phone
     * entries whose phonenumber is null are dropped by mapNotNull, so a contact with two numbers,
     * one of them null, yields one PhoneNumber.
     */
    override fun to(objFrom: MedicalIdDTO): MedicalId {
        return MedicalId(
            identifier = objFrom.id ?: "NONE",
            localIdentifier = objFrom.id ?: "NONE",
            name = objFrom.name?.decoded,
            allergies = objFrom.allergies?.decoded,
            chronicDiseases = objFrom.chronicDiseases?.decoded,
            remarks = objFrom.remarks?.decoded,
            bloodType = objFrom.bloodType?.decoded,
            additionalInformation = objFrom.additionalInformation?.decoded,
            emergencyContacts = objFrom.emergencyContacts?.map { emergencyContactDTO ->
                EmergencyContact(
                    salutation = emergencyContactDTO.salutation?.decoded,
                    title = emergencyContactDTO.title?.decoded,
                    givenName = emergencyContactDTO.givenName?.decoded,
                    familyName = emergencyContactDTO.familyName?.decoded,
                    label = emergencyContactDTO.label?.decoded,
                    phoneNumbers = emergencyContactDTO.phoneNumbers?.mapNotNull { phoneNumberDTO ->
                        phoneNumberDTO.phonenumber?.let { base64Value ->
                            PhoneNumber(
                                phoneNumber = base64Value.decoded
                            )
                        }
                    }
                        ?: emptyList()
                )
            } ?: emptyList(),
            meta = objFrom.metaInformation?.let { metaDTO -> metaConverter.to(metaDTO) }
        )
    }

    /**
     * The first two positional arguments are always null, so neither identifier nor
     * localIdentifier is copied into the result, and a round trip through to and then from does
     * not carry the id over. Contact and phone lists are mapped one-to-one, so an empty list stays
     * an empty list rather than becoming null. Each phone number is wrapped without a null check.
     */
    override fun from(objOf: MedicalId): MedicalIdDTO {
        return MedicalIdDTO(
            null,
            null,
            name = objOf.name?.plainStringToBase64Value(),
            allergies = objOf.allergies?.plainStringToBase64Value(),
            chronicDiseases = objOf.chronicDiseases?.plainStringToBase64Value(),
            remarks = objOf.remarks?.plainStringToBase64Value(),
            bloodType = objOf.bloodType?.plainStringToBase64Value(),
            additionalInformation = objOf.additionalInformation?.plainStringToBase64Value(),
            emergencyContacts = objOf.emergencyContacts.map { emergencyContact ->
                EmergencyContactDTO(
                    salutation = emergencyContact.salutation?.plainStringToBase64Value(),
                    title = emergencyContact.title?.plainStringToBase64Value(),
                    givenName = emergencyContact.givenName?.plainStringToBase64Value(),
                    familyName = emergencyContact.familyName?.plainStringToBase64Value(),
                    label = emergencyContact.label?.plainStringToBase64Value(),
                    phoneNumbers = emergencyContact.phoneNumbers.map { phoneNumberDTO ->
                        PhoneNumberDTO(
                            phonenumber = phoneNumberDTO.phoneNumber.plainStringToBase64Value()
                        )
                    }
                )
            },
            metaInformation = objOf.meta?.let { meta -> metaConverter.from(meta) }
        )
    }
}
