/*
 * Converts codeable concepts between their wrapped DTO form and the domain CodeableConcept, and
 * maps each coding through CodingConverter.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.converter.coding.CodingConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CodeableConceptConverter @Inject constructor(private val codingConverter: CodingConverter) :
    ModelConverter<CodeableConceptDTO?, CodeableConcept> {

    /**
     * Accepts a null DTO. A null DTO, coding list or text gives a CodeableConceptItem with no
     * codings or with empty text, so the result is never null.
     */
    override fun to(objFrom: CodeableConceptDTO?): CodeableConcept = CodeableConceptItem(
        objFrom?.coding.orEmpty().map { codingConverter.to(it) },
        objFrom?.text?.decoded.orEmpty()
    )

    override fun from(objOf: CodeableConcept) = CodeableConceptDTO(
        coding = objOf.coding.map { codingConverter.from(it) },
        text = objOf.text.plainStringToBase64Value()
    )
}
