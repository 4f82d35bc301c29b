/*
 * Maps a MedicationAdministrationDTO to the MedicationAdministration domain model and back,
 * handing subject, patient, reference, dosage, meta, extension and server-flag parts to the
 * injected converters. The to method rejects DTOs missing subject, contained, status or
 * medicationReference with a MappingException before building anything. The from method adds no
 * checks of its own and encodes status and effective time with plainStringToBase64Value. The DTO
 * id is not written back by from.
 */
package com.ibm.ega.android.medication.converter

import com.ibm.ega.android.communication.converter.DosageConverter
import com.ibm.ega.android.communication.converter.ExtensionConverter
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.PatientConverter
import com.ibm.ega.android.communication.converter.ReferenceConverter
import com.ibm.ega.android.communication.converter.ServerFlagConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.medication.models.medication.dto.DosageExtensionDTO
import com.ibm.ega.android.medication.models.medication.dto.MedicationAdministrationDTO
import com.ibm.ega.android.medication.models.medication.item.MedicationAdministration

import javax.inject.Inject
import javax.inject.Singleton

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Converter specification from [MedicationAdministrationDTO] to [MedicationAdministration] and back.
 */
@Singleton
class MedicationAdministrationConverter @Inject constructor(
    private val dosageConverter: DosageConverter,
    private val extensionConverter: ExtensionConverter,
    private val metaConverter: MetaConverter,
    private val patientConverter: PatientConverter,
    private val referenceConverter: ReferenceConverter,
    private val serverFlagConverter: ServerFlagConverter
) : ModelConverter<MedicationAdministrationDTO, MedicationAdministration> {

    override fun to(objFrom: MedicationAdministrationDTO): MedicationAdministration {
        // These fields are checked up front so the mapping below can treat them as non-null; each
        // failure names the missing field.
        if (objFrom.subject == null) throw NetworkError.MappingException("subject is null in MedicationAdministrationDTO")
        if (objFrom.contained.isNullOrEmpty()) throw NetworkError.MappingException("contained is null or empty in MedicationAdministrationDTO")
        if (objFrom.status == null) throw NetworkError.MappingException("status is null in MedicationAdministrationDTO")
        if (objFrom.medicationReference == null) throw NetworkError.MappingException("medicationReference is null in MedicationAdministrationDTO")
        // A DTO without an id gets the marker "NONE" as both its local and its server identifier.
        val automaticId = objFrom.id ?: "NONE"

        // A missing _dosage or extension list yields no dosage extensions. The server flag is
        // derived from the meta information together with the revision.
        return MedicationAdministration(
            subject = referenceConverter.to(objFrom.subject),
            contained = patientConverter.to(objFrom.contained.first()),
            status = objFrom.status.decoded,
            medicationReference = referenceConverter.to(objFrom.medicationReference),
            effectiveDateTime = objFrom.effectiveDateTime?.decoded?.let {
                // The text must carry an offset such as +01:00 or Z; without one, parse throws
                // DateTimeParseException.
                ZonedDateTime.parse(
                    it,
                    DateTimeFormatter.ISO_OFFSET_DATE_TIME
                )
            },
            dosage = objFrom.dosage?.let { dosageConverter.to(it) },
            localIdentifier = automaticId,
            identifier = automaticId,
            revision = objFrom.revision,
            meta = objFrom.metaInformation?.let { metaConverter.to(it) },
            dosageExtension = objFrom._dosage?.extension?.map { extensionConverter.to(it) }
                    ?: emptyList(),
            serverFlag = serverFlagConverter.to(
                Pair(
                    objFrom.metaInformation,
                    objFrom.revision
                )
            )
        )
    }

    override fun from(objOf: MedicationAdministration): MedicationAdministrationDTO {
        // The id is always sent as null, and the patient is wrapped as a one-element contained
        // list. effectiveDateTime stays null when the time has no DTO value. _dosage is always
        // present, even when it holds no extensions.
        return MedicationAdministrationDTO(
            subject = referenceConverter.from(objOf.subject),
            contained = listOf(patientConverter.from(objOf.contained)),
            status = objOf.status.plainStringToBase64Value(),
            medicationReference = referenceConverter.from(objOf.medicationReference),
            effectiveDateTime = if (objOf.effectiveDateTime?.toDtoValue() != null) objOf.effectiveDateTime?.toDtoValue()
                ?.plainStringToBase64Value() else null,
            dosage = objOf.dosage?.let { dosageConverter.from(it) },
            id = null,
            revision = objOf.revision,
            metaInformation = objOf.meta?.let { metaConverter.from(it) },
            _dosage = DosageExtensionDTO(objOf.dosageExtension.map {
                extensionConverter.from(
                    it
                )
            })
        )
    }
}
