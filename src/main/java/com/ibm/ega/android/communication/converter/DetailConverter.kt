/*
 * Converts a detail transfer object into its domain model, handing the service concept and the net
 * amount to injected converters.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.DetailDTO
import com.ibm.ega.android.communication.models.items.Detail
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converter for [DetailDTO] to [Detail]
 */
@Singleton
class DetailConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val moneyConverter: MoneyConverter
) : ModelConverter<DetailDTO, Detail> {

    /**
     * Sequence is copied as it is; service and net are converted only when present, and a null one
     * stays null.
     */
    override fun to(objFrom: DetailDTO) = Detail(
        sequence = objFrom.sequence,
        service = objFrom.service?.let { codeableConceptConverter.to(it) },
        net = objFrom.net?.let { moneyConverter.to(it) }
    )

    override fun from(objOf: Detail): DetailDTO {
        throw UnsupportedOperationException()
    }

}
