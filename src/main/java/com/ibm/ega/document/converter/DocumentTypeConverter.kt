/*
 * Handles a document's type the same way the origin is handled: DocumentType maps to and from a
 * nullable CodeableConceptDTO. Codings go through CodingConverter, and the text is encoded or
 * decoded.
 */
package com.ibm.ega.document.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.coding.CodingConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.document.models.document.DocumentType
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DocumentTypeConverter @Inject constructor(private val codingConverter: CodingConverter) :
        ModelConverter<CodeableConceptDTO?, DocumentType> {

    /**
     * Null input at any level yields empty codings and empty text, so callers always get a
     * DocumentType back.
     */
    override fun to(objFrom: CodeableConceptDTO?): DocumentType =
            DocumentType(
                    coding = objFrom?.coding?.map { coding -> codingConverter.to(coding) } ?: emptyList(),
                    text = objFrom?.text?.decoded ?: ""
            )

    /**
     * isEmpty decides the null result. This lets DocumentConverter leave docType unset for an
     * empty type instead of sending a blank concept.
     */
    override fun from(objOf: DocumentType): CodeableConceptDTO? =
            if (!objOf.isEmpty()) CodeableConceptDTO(
                    coding = objOf.coding.map { codingConverter.from(it) },
                    text = objOf.text.plainStringToBase64Value()
            ) else null
}
