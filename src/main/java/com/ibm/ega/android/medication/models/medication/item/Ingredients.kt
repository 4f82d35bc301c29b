package com.ibm.ega.android.medication.models.medication.item

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.medication.models.medication.dto.IngredientDTO
import java.io.Serializable

/**
 * The substances of a medication as plain texts, e.g. "Ibuprofen 400 mg".
 */
data class Ingredients(
    val substances: List<String> = emptyList()
) : Serializable {

    /**
     * The substances joined for display, e.g. "A, B"; empty when there are none.
     */
    val text: String
        get() = substances.joinToString(SEPARATOR)

    /**
     * Each substance becomes one ingredient whose codeable concept carries it as text.
     */
    internal fun toDTO(): List<IngredientDTO> = substances.map {
        IngredientDTO(
            itemCodeableConcept = CodeableConceptDTO(coding = null, text = it.plainStringToBase64Value()),
            amount = null,
            isActive = null
        )
    }

    companion object {
        private const val SEPARATOR = ", "
    }
}
