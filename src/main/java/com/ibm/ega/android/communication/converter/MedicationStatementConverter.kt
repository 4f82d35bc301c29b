/*
 * Maps a medication statement between its DTO and domain model in both directions. References,
 * dosages, periods, codeable concepts and extensions are handed to the injected converters.
 * Reading decodes the encoded text fields and fills in defaults for missing values. Writing
 * re-encodes plain strings with plainStringToBase64Value. Not every field survives a round trip:
 * only the first reason code is kept, and notes without text are dropped on the way in.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.FhirResourceType
import com.ibm.ega.android.communication.models.dto.MedicationStatementDTO
import com.ibm.ega.android.communication.models.items.Annotation
import com.ibm.ega.android.communication.models.items.MedicationStatement
import com.ibm.ega.android.communication.models.items.ReasonCode
import com.ibm.ega.android.communication.models.dto.AnnotationDTO
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MedicationStatementConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val dosageConverter: DosageConverter,
    private val extensionConverter: ExtensionConverter,
    private val patientConverter: PatientConverter,
    private val periodConverter: PeriodConverter,
    private val referenceConverter: ReferenceConverter
) : ModelConverter<MedicationStatementDTO, MedicationStatement> {

    /**
     * Throws a MappingException when medicationReference or subject is absent, which toEither
     * turns into a left. A missing id becomes "NONE", a missing status becomes the ACTIVE value
     * and a missing taken becomes the NA value. Absent lists become empty lists. Notes with texts
     * [a, null, b] keep only a and b. Only the first reasonCode entry is converted and wrapped in
     * ReasonCode.
     */
    override fun to(objFrom: MedicationStatementDTO): MedicationStatement =
        MedicationStatement(
            resourceType = FhirResourceType.MEDICATION_STATEMENT.resourceType,
            id = objFrom.id ?: "NONE",
            medicationReference = objFrom.medicationReference?.let { referenceConverter.to(it) }
                ?: throw NetworkError.MappingException("medicationReference is null in MedicationStatementDTO"),
            subject = objFrom.subject?.let { referenceConverter.to(it) }
                ?: throw NetworkError.MappingException("subject is null in MedicationStatementDTO"),
            status = objFrom.status?.decoded ?: MedicationStatement.Companion.Status.ACTIVE.value,
            dosage = objFrom.dosage?.map { d -> dosageConverter.to(d) } ?: emptyList(),
            effectivePeriod = objFrom.effectivePeriod?.let { periodConverter.to(it) },
            reasonCode = objFrom.reasonCode?.firstOrNull()?.let { r -> ReasonCode(codeableConceptConverter.to(r)) },
            taken = objFrom.taken?.decoded ?: MedicationStatement.Companion.Taken.NA.value,
            extension = objFrom.extension?.map { ext -> extensionConverter.to(ext) } ?: emptyList(),
            note =
            objFrom.note?.mapNotNull { co -> co.text?.decoded?.let { Annotation(it) } } ?: emptyList(),
            dateAsserted = objFrom.dateAsserted?.decoded
        )

    /**
     * resourceType and id are copied from the domain object as they are. The single reasonCode
     * becomes a one-element list, and each note is rebuilt from its text alone, encoded. Here
     * subject is treated as nullable, and dateAsserted stays null when absent.
     */
    override fun from(objOf: MedicationStatement): MedicationStatementDTO = MedicationStatementDTO(
        resourceType = objOf.resourceType,
        id = objOf.id,
        medicationReference = referenceConverter.from(objOf.medicationReference),
        subject = objOf.subject?.let { s -> referenceConverter.from(s) },
        status = objOf.status.plainStringToBase64Value(),
        dosage = objOf.dosage.map { dosageConverter.from(it) },
        effectivePeriod = objOf.effectivePeriod?.let { p -> periodConverter.from(p) },
        reasonCode = objOf.reasonCode?.let { r -> listOf(codeableConceptConverter.from(r)) },
        taken = objOf.taken.plainStringToBase64Value(),
        extension = objOf.extension.map { extensionConverter.from(it) },
        note = objOf.note.map { n -> AnnotationDTO(text = n.text.plainStringToBase64Value()) },
        dateAsserted = objOf.dateAsserted?.let { d -> d.plainStringToBase64Value() }
    )
}
