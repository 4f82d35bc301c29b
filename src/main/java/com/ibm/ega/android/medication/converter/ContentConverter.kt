/*
 * Converts a content item between DTO and model, using the shared codeable concept and quantity
 * converters. The concept is required when reading a DTO and the amount is optional in both
 * directions.
 */
package com.ibm.ega.android.medication.converter

import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.QuantityConverter
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.medication.models.medication.dto.ContentDTO
import com.ibm.ega.android.medication.models.medication.item.Content
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ContentConverter @Inject constructor(private val codeableConceptConverter: CodeableConceptConverter, private val quantityConverter: QuantityConverter) :
    ModelConverter<ContentDTO, Content> {

    override fun to(objFrom: ContentDTO): Content =
        Content(
            objFrom.itemCodeableConcept?.let { codeableConceptConverter.to(it) }
                ?: throw NetworkError.MappingException("itemCodeableConcept is null in ContentDTO"), objFrom.amount?.let { quantityConverter.to(it) }
        )

    override fun from(objOf: Content): ContentDTO =
        ContentDTO(codeableConceptConverter.from(objOf.itemCodeableConcept), objOf.amount?.let { quantityConverter.from(it) })

}
