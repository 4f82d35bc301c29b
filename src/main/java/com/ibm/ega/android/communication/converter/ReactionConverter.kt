/*
 * Converts a reaction between ReactionDTO and Reaction, sending each manifestation concept and the
 * optional substance through CodeableConceptConverter.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.ReactionDTO
import com.ibm.ega.android.communication.models.items.Reaction
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReactionConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter
) : ModelConverter<ReactionDTO, Reaction> {

    override fun to(objFrom: ReactionDTO): Reaction =
        Reaction(objFrom.manifestation?.map { codeableConceptConverter.to(it) } ?: emptyList(),
            objFrom.substance?.let { codeableConceptConverter.to(it) }
        )

    override fun from(objOf: Reaction): ReactionDTO =
        ReactionDTO(objOf.manifestation?.map {
            codeableConceptConverter.from(it)
        } ?: emptyList(), objOf.substance?.let { codeableConceptConverter.from(it) })
}
