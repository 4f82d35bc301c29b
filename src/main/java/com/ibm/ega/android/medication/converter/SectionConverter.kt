/*
 * Converts a composition section between its transfer and item forms. The code is wrapped in
 * SectionCodeableConcept, the title goes through decoding or plainStringToBase64Value, and each
 * entry maps through ReferenceConverter.
 */
package com.ibm.ega.android.medication.converter

import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.ReferenceConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.medication.models.medication.dto.SectionDTO
import com.ibm.ega.android.medication.models.medication.item.Section
import com.ibm.ega.android.medication.models.medication.item.SectionCodeableConcept
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SectionConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val referenceConverter: ReferenceConverter
) : ModelConverter<SectionDTO, Section> {
    /**
     * A missing title becomes an empty string and a missing entry list becomes an empty list, so
     * the item never holds null for either.
     */
    override fun to(objFrom: SectionDTO): Section {

        return Section(
            code = objFrom.code?.let { SectionCodeableConcept(codeableConceptConverter.to(it)) },
            title = objFrom.title?.decoded.orEmpty(),
            entry = objFrom.entry.orEmpty().map { referenceConverter.to(it) }
        )
    }

    /**
     * The title is always encoded, so a section that arrived without a title is written back with
     * an encoded value rather than null. A null code stays null.
     */
    override fun from(objOf: Section): SectionDTO {
        return SectionDTO(
            code = objOf.code?.let { codeableConceptConverter.from(it) },
            title = objOf.title.plainStringToBase64Value(),
            entry = objOf.entry.map { referenceConverter.from(it) }
        )
    }

}
