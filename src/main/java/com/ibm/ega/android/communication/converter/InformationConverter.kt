/*
 * Builds the Information model from its DTO in one direction only, because from always throws
 * UnsupportedOperationException.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.InformationDTO
import com.ibm.ega.android.communication.models.items.Information
import com.ibm.ega.android.communication.models.mapper.toLocalDate

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converts the [InformationDTO] to [Information].
 */
@Singleton
class InformationConverter @Inject constructor(
    private val periodConverter: PeriodConverter
) : ModelConverter<InformationDTO, Information> {

    override fun to(objFrom: InformationDTO): Information =
        objFrom.run {
            // Only the first coding's code is taken from category and from code, so any later
            // codings are dropped, and a missing coding or code gives null. timingDate is decoded
            // and then parsed with toLocalDate.
            Information(
                category?.coding?.firstOrNull()?.code?.decoded,
                code?.coding?.firstOrNull()?.code?.decoded,
                timingPeriod?.let { periodConverter.to(it) },
                timingDate?.decoded?.toLocalDate()
            )
        }

    override fun from(objOf: Information): InformationDTO {
        throw UnsupportedOperationException("Information can not be converted to InformationDTO")
    }
}
