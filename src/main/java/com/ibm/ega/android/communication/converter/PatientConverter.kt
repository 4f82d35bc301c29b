/*
 * Maps a patient between its DTO, where birth date and gender arrive as encoded values read
 * through their decoded text, and the domain Patient, handing identifiers, names and extensions to
 * their own converters. Going in, a missing list becomes an empty list, the birth date is parsed
 * as ISO local date text such as "1980-04-23", and the gender text is upper-cased before the
 * lookup, so "female" is looked up as "FEMALE". Going out, the same text forms are rebuilt, with
 * the gender's string form lower-cased, and each is wrapped by plainStringToBase64Value.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.dto.PatientDTO
import com.ibm.ega.android.communication.models.items.Patient
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converts between [Patient] and [PatientDTO] models.
 */
@Singleton
class PatientConverter @Inject constructor(
    private val humanNameConverter: HumanNameConverter,
    private val identifierConverter: IdentifierConverter,
    val extensionConverter: ExtensionConverter
) : ModelConverter<PatientDTO, Patient> {

    /**
     * Converts a [PatientDTO] into a [Patient].
     * Throws a possible [NetworkError.MappingException] when [PatientDTO.resourceType] is null.
     */
    override fun to(objFrom: PatientDTO): Patient {
        // The resource type is checked before any field is converted, so a DTO without one fails
        // here instead of producing a Patient.
        val resourceType = objFrom.resourceType ?: throw NetworkError.MappingException("resourceType is null in PatientConverter")

        // LocalDate.parse throws a DateTimeParseException for text that is not yyyy-MM-dd, and
        // nothing here catches it; Locale.ROOT keeps the gender casing the same whatever the
        // device language is.
        return Patient(
            id = objFrom.id,
            resourceType = resourceType,
            identifier = objFrom.identifier?.map { identifierConverter.to(it) } ?: listOf(),
            birthDate = objFrom.birthDate?.decoded?.let { LocalDate.parse(it, DateTimeFormatter.ISO_LOCAL_DATE) },
            gender = objFrom.gender?.decoded?.let { Gender.fromValue(it.toUpperCase(Locale.ROOT)) },
            name = objFrom.name?.map { humanNameConverter.to(it) } ?: listOf(),
            extension = objFrom.extension?.map { extensionConverter.to(it) } ?: listOf())
    }

    /**
     * Converts a [Patient] instance into a [PatientDTO].
     */
    override fun from(objOf: Patient) = PatientDTO(
        id = objOf.id,
        resourceType = objOf.resourceType,
        identifier = objOf.identifier.map { identifierConverter.from(it) },
        birthDate = objOf.birthDate?.let { (it.format(DateTimeFormatter.ISO_LOCAL_DATE)).plainStringToBase64Value() },
        gender = objOf.gender?.let { (it.toString().toLowerCase(Locale.ROOT)).plainStringToBase64Value() },
        name = objOf.name.map { humanNameConverter.from(it) },
        extension = objOf.extension.map { extensionConverter.from(it) }
    )

}
