/*
 * Converts an ingredient between DTO and model. Its concept is wrapped in
 * IngredientCodeableConcept when read, its amount goes through RatioConverter, and its active flag
 * is carried as boolean text. Only the concept is required when reading; amount and isActive may
 * be missing.
 */
package com.ibm.ega.android.medication.converter

import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.medication.models.medication.dto.IngredientDTO
import com.ibm.ega.android.medication.models.medication.item.Ingredient
import com.ibm.ega.android.medication.models.medication.item.IngredientCodeableConcept
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class IngredientConverter @Inject constructor(private val codeableConceptConverter: CodeableConceptConverter, private val ratioConverter: RatioConverter) :
    ModelConverter<IngredientDTO, Ingredient> {

    override fun to(objFrom: IngredientDTO): Ingredient {
        return Ingredient(
            IngredientCodeableConcept(objFrom.itemCodeableConcept?.let { codeableConceptConverter.to(it) }
                ?: throw NetworkError.MappingException("itemCodeableConcept is null in IngredientDTO")),
            objFrom.amount?.let { ratioConverter.to(it) },
            objFrom.isActive?.decoded?.toBoolean()
        )
    }

    override fun from(objOf: Ingredient): IngredientDTO {
        return IngredientDTO(
            codeableConceptConverter.from(objOf.itemCodeableConcept), objOf.amount?.let { ratioConverter.from(it) }, objOf.isActive?.toString()?.plainStringToBase64Value())
    }
}
