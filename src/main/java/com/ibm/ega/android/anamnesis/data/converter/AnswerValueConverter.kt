/*
 * Converts a single answer value between AnswerValueDTO and AnswerValue. Scalar DTO fields are
 * read through .decoded and written through plainStringToBase64Value, and codings go through
 * CodingConverter. Each of the four fields is optional and stays null when absent.
 */
package com.ibm.ega.android.anamnesis.data.converter

import com.ibm.ega.android.anamnesis.models.dto.AnswerValueDTO
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.coding.CodingConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AnswerValueConverter @Inject constructor(
    private val codingConverter: CodingConverter
) : ModelConverter<AnswerValueDTO, AnswerValue> {

    /**
     * Date text is parsed with toZonedDateTime. The boolean uses String.toBoolean, so any text
     * other than a case-insensitive "true" (for example "yes") becomes false rather than failing.
     */
    override fun to(objFrom: AnswerValueDTO): AnswerValue =
        AnswerValue(
            valueString = objFrom.valueString?.decoded,
            valueCoding = objFrom.valueCoding?.map { codingConverter.to(it) },
            valueDate = objFrom.valueDate?.decoded?.toZonedDateTime(),
            valueBoolean = objFrom.valueBoolean?.decoded?.toBoolean()
        )

    /**
     * Date and boolean are first turned into text before wrapping: the date through toDtoValue,
     * the boolean through toString, giving "true" or "false". This mirrors the parsing in to.
     */
    override fun from(objOf: AnswerValue): AnswerValueDTO =
        AnswerValueDTO(
            valueString = objOf.valueString?.plainStringToBase64Value(),
            valueCoding = objOf.valueCoding?.map { codingConverter.from(it) },
            valueDate = objOf.valueDate?.toDtoValue()?.plainStringToBase64Value(),
            valueBoolean = objOf.valueBoolean?.toString()?.plainStringToBase64Value()
        )
}
