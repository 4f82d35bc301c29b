/*
 * Converts a qualification code by delegating its single optional `code` field to the injected
 * codeable-concept converter in either direction. A null code stays null rather than producing an
 * empty concept.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.QualificationCodeDTO
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.QualificationCode
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class QualificationCodeConverter @Inject constructor(
    private val codeableConceptConverter: ModelConverter<CodeableConceptDTO, CodeableConcept>
) : ModelConverter<QualificationCodeDTO, QualificationCode> {
    /**
     * Only `code` is carried; nothing else is read from the DTO.
     */
    override fun to(objFrom: QualificationCodeDTO): QualificationCode =
            QualificationCode(
                    code = objFrom.code?.let { codeableConceptConverter.to(it) }
            )

    /**
     * Mirror of `to`, converting the concept back to its DTO form when present.
     */
    override fun from(objOf: QualificationCode): QualificationCodeDTO =
            QualificationCodeDTO(
                    code = objOf.code?.let { codeableConceptConverter.from(it) }
            )
}
