/*
 * Converts between TimingDTO and Timing by passing the repeat part to RepeatConverter and the code
 * part to CodeableConceptConverter.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.dto.TimingDTO
import com.ibm.ega.android.communication.models.items.Timing

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TimingConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter,

    private val repeatConverter: RepeatConverter
) :
    ModelConverter<TimingDTO, Timing> {

    override fun to(objFrom: TimingDTO): Timing {
        return objFrom.run {
            // Repeat is required when reading. A null repeat throws NetworkError.MappingException,
            // while a null code just stays null.
            Timing(
                repeat?.let { repeatConverter.to(it) } ?: throw NetworkError.MappingException("repeat is null in TimingDTO"),

                code?.let { codeableConceptConverter.to(it) })
        }
    }

    override fun from(objOf: Timing): TimingDTO {
        return objOf.run {
            // Writing does not enforce repeat. Any absent part is written as null in the DTO.
            TimingDTO(repeat?.let(repeatConverter::from), code?.let(codeableConceptConverter::from))
        }
    }
}
