/*
 * Does the same mapping as CodeableConceptConverter but for the plain DTO. Its text is copied as
 * is with no decoding or wrapping, and its codings go through CodingPlainConverter.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTOPlain
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CodeableConceptPlainConverter @Inject constructor(
    private val codingPlainConverter: CodingPlainConverter
) :
    ModelConverter<CodeableConceptDTOPlain, CodeableConcept> {

    /**
     * Unlike the wrapped converter, this one needs a non-null DTO. Only an absent coding list or
     * text falls back to an empty value.
     */
    override fun to(objFrom: CodeableConceptDTOPlain): CodeableConcept {
        return CodeableConceptItem(
            objFrom.coding.orEmpty().map { codingPlainConverter.to(it) },
            objFrom.text.orEmpty()
        )
    }

    override fun from(objOf: CodeableConcept): CodeableConceptDTOPlain =
        CodeableConceptDTOPlain(
            coding = objOf.coding.map { codingPlainConverter.from(it) },
            text = objOf.text
        )
}
