package com.ibm.ega.android.communication.models.items

/**
 * A manifestation of the reaction and substance identify the causing substance.
 *
 * @param manifestation which symptom this reaction presents as
 * @param substance the causing substance
 */
data class Reaction(
        val manifestation: List<CodeableConcept>? = emptyList(),
        val substance: CodeableConcept? = null
)
