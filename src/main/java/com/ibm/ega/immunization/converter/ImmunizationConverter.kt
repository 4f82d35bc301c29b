/*
 * Converts between the immunization DTO exchanged with the server and the Immunization model,
 * handing coded concepts, practitioners, encounter references and meta data to the injected
 * converters. Reading with to decodes the DTO's encoded values and substitutes fallbacks for
 * absent ones, while writing with from encodes plain strings through plainStringToBase64Value and
 * fixes several fields to constants.
 */
package com.ibm.ega.immunization.converter

import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.PractitionerConverter
import com.ibm.ega.android.communication.converter.ReferenceConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.dto.AnnotationDTO
import com.ibm.ega.android.communication.models.mapper.toLocalDate
import com.ibm.ega.android.communication.models.mapper.toLocalDateString
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.ega.immunization.models.immunization.ImmunizationReasonCode
import com.ibm.ega.immunization.models.immunization.ImmunizationVaccineCode
import com.ibm.ega.immunization.models.immunization.dto.ExplanationDTO
import com.ibm.ega.immunization.models.immunization.dto.ImmunizationDTO
import com.ibm.ega.immunization.models.immunization.dto.PractitionerRefDTO
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds no state besides the four injected converters, so the single instance can be shared by
 * every caller.
 */
@Singleton
class ImmunizationConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val practitionerConverter: PractitionerConverter,
    private val referenceConverter: ReferenceConverter,
    private val metaConverter: MetaConverter
) :
    ModelConverter<ImmunizationDTO, Immunization> {
    /**
     * The DTO id fills both leading constructor arguments, becoming "NONE" when absent. A missing
     * revision becomes "0" inside the Synced flag. Created and updated times come from
     * metaInformation, and stay null when it is absent.
     */
    override fun to(objFrom: ImmunizationDTO): Immunization =
        Immunization(
            objFrom.id ?: "NONE",
            objFrom.id ?: "NONE",
            objFrom.vaccineCode?.let {
                // Only the coding and text of the converted concept are carried over; a DTO
                // without a vaccineCode yields ImmunizationVaccineCode.empty instead of null.
                val concept = codeableConceptConverter.to(it)
                ImmunizationVaccineCode(concept.coding, concept.text)
            } ?: ImmunizationVaccineCode.empty,
            objFrom.patient,
            objFrom.date?.decoded?.let { it.toLocalDate(true) },
            objFrom.lotNumber?.decoded,
            objFrom.practitioner?.firstOrNull()?.actor?.let {
                // Only the actor of the first practitioner entry is used and any further entries
                // are dropped. The converted practitioner has its meta cleared and its flag set to
                // ServerFlag.Empty, so it carries no server state of its own.
                practitionerConverter.to(it).copy(meta = null, serverFlag = ServerFlag.Empty)
            },
            objFrom.encounter?.let { referenceConverter.to(it) },
            objFrom.note?.firstOrNull()?.text?.decoded,
            objFrom.explanation?.reason?.firstOrNull()?.let {
                // Only the first reason in the explanation is read; with no explanation or an
                // empty reason list the model gets ImmunizationReasonCode.empty.
                val concept = codeableConceptConverter.to(it)
                ImmunizationReasonCode(concept.coding, concept.text)
            } ?: ImmunizationReasonCode.empty,
            ServerFlag.Synced(
                created = objFrom.metaInformation?.created?.let { it.toZonedDateTime() },
                updated = objFrom.metaInformation?.lastUpdate?.let { it.toZonedDateTime() },
                revision = objFrom.revision ?: "0"
            ),
            objFrom.metaInformation?.let { metaConverter.to(it) }
        )


    /**
     * id, revision, primarySource and patient are always sent as null, status is always "completed"
     * and notGiven is always "false". note is always a one-element list, holding a null text when
     * the model has no note.
     */
    override fun from(objOf: Immunization): ImmunizationDTO =
        ImmunizationDTO(
            metaInformation = objOf.meta?.let { metaConverter.from(it) },
            date = objOf.date?.toLocalDateString()?.plainStringToBase64Value(),
            encounter = objOf.encounter?.let { referenceConverter.from(it) },
            notGiven = "false".plainStringToBase64Value(),
            primarySource = null,
            patient = null,
            practitioner = objOf.practitioner?.let {
                // The single practitioner is wrapped in a one-element list.
                listOf(
                    PractitionerRefDTO(
                        actor = practitionerConverter.from(it)
                    )
                )
            },
            revision = null,
            status = "completed".plainStringToBase64Value(),
            vaccineCode = codeableConceptConverter.from(objOf.vaccineCode),
            explanation = if (!objOf.reasonCode.isComplete) null else ExplanationDTO(
                listOf(
                    codeableConceptConverter.from(objOf.reasonCode)
                )
            ),
            lotNumber = objOf.lotNumber?.plainStringToBase64Value(),
            note = listOf(AnnotationDTO(objOf.note?.plainStringToBase64Value())),
            id = null
        )

}
