/*
 * Serializable CodeableConcept that holds exactly the codings and text it is given.
 */
package com.ibm.ega.android.communication.models.items

import java.io.Serializable

data class CodeableConceptItem(
    override val coding: List<Coding>,
    override val text: String
) : CodeableConcept, Serializable
