/*
 * Converts allergy-intolerance records between the DTO and the domain model, and delegates nested
 * codes, references, extensions and reactions to injected converters. Reading a DTO rejects
 * missing required fields with a MappingException, decodes the wrapped strings and turns absent
 * lists into empty ones. Writing wraps the strings back with plainStringToBase64Value.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.dto.AllergyIntoleranceDTO
import com.ibm.ega.android.communication.models.items.AllergyIntolerance
import com.ibm.ega.android.communication.models.items.AllergyIntoleranceCode
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AllergyIntoleranceConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val referenceConverter: ReferenceConverter,
    private val extensionConverter: ExtensionConverter,
    private val reactionConverter: ReactionConverter
) : ModelConverter<AllergyIntoleranceDTO, AllergyIntolerance> {

    /**
     * The three required fields are checked first, so an incomplete DTO throws before any nested
     * converter runs.
     */
    override fun to(objFrom: AllergyIntoleranceDTO): AllergyIntolerance {

        val patient = objFrom.patient
            ?: throw NetworkError.MappingException("patient is null in AllergyIntoleranceDTO")
        val verificationStatus = objFrom.verificationStatus
            ?: throw NetworkError.MappingException("verificationStatus is null in AllergyIntoleranceDTO")
        val type = objFrom.type
            ?: throw NetworkError.MappingException("type is null in AllergyIntoleranceDTO")

        // A missing id becomes the literal "NONE", so the result always has an id. An absent code
        // stays null, and absent reaction or extension lists become empty lists.
        return AllergyIntolerance(
            id = objFrom.id ?: "NONE",
            code = objFrom.code?.let {
                AllergyIntoleranceCode(
                    codeableConceptConverter.to(it)
                )
            },
            patient = referenceConverter.to(patient),
            clinicalStatus = objFrom.clinicalStatus?.decoded,
            verificationStatus = verificationStatus.decoded,
            type = type.decoded,
            reaction = objFrom.reaction.orEmpty().map {
                reactionConverter.to(
                    it
                )
            },
            extension = objFrom.extension.orEmpty().map { extensionConverter.to(it) }
        )
    }

    /**
     * Mirrors to: patient, clinicalStatus, verificationStatus and code are converted only when
     * present. Type is wrapped without a null check, and the reaction and extension lists are
     * mapped in full.
     */
    override fun from(objOf: AllergyIntolerance): AllergyIntoleranceDTO =
        AllergyIntoleranceDTO(
            resourceType = objOf.resourceType,
            id = objOf.id,
            code = objOf.code?.let {
                codeableConceptConverter.from(
                    it
                )
            },
            patient = objOf.patient?.let { referenceConverter.from(it) },
            clinicalStatus = objOf.clinicalStatus?.let { it.plainStringToBase64Value() },
            verificationStatus = objOf.verificationStatus?.let { it.plainStringToBase64Value() },
            type = objOf.type.plainStringToBase64Value(),
            reaction = objOf.reaction.map { reactionConverter.from(it) },
            extension = objOf.extension.map { extensionConverter.from(it) }
        )
}
