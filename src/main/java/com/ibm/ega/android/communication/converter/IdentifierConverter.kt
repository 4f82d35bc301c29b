/*
 * Maps an identifier between its transport form and the model, handing the nested type to the
 * injected CodeableConcept converter. system passes through unchanged, while value is decoded on
 * the way in and re-encoded with plainStringToBase64Value on the way out.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.IdentifierDTO
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Identifier

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converts the [IdentifierDTO] to [Identifier] and the other way around.
 */
@Singleton
class IdentifierConverter @Inject constructor(
    private val codeableConceptConverter: ModelConverter<CodeableConceptDTO, CodeableConcept>
) : ModelConverter<IdentifierDTO, Identifier> {

    override fun to(objFrom: IdentifierDTO): Identifier =
        objFrom.run {
            // A null value or type stays null, and the concept converter is called only when type
            // is present.
            Identifier(system, value?.decoded, type?.let { codeableConceptConverter.to(it) })
        }

    override fun from(objOf: Identifier): IdentifierDTO =
        objOf.run {
            IdentifierDTO(
                system,
                value = value?.plainStringToBase64Value(),
                type = type?.let { codeableConceptConverter.from(it) }
            )
        }
}
