/*
 * Describes an ingredient by code, with an optional ratio amount and active flag.
 */
package com.ibm.ega.android.medication.models.medication.item

data class Ingredient(
    val itemCodeableConcept: IngredientCodeableConcept,
    val amount: Ratio? = null,
    val isActive: Boolean? = null
)
