package com.ibm.ega.android.medication.models.abda

/**
 * The model holding an ingredient of a medication - its name and amount
 */
data class AbdaIngredient(val name : String, val amount : String)
