/*
 * Reaction whose manifestation list and substance both default to null, so ReactionDTO() is valid.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO

data class ReactionDTO(val manifestation: List<CodeableConceptDTO>? = null, val substance: CodeableConceptDTO? = null)
