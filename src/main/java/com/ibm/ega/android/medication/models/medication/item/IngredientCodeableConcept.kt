package com.ibm.ega.android.medication.models.medication.item

import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Coding

// Wraps a CodeableConcept and delegates to it
data class IngredientCodeableConcept(
    private val codeableConcept: CodeableConcept
) : CodeableConcept by codeableConcept
