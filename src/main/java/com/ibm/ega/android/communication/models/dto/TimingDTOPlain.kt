/*
 * Holds an optional repeat rule and an optional coded concept.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTOPlain

data class TimingDTOPlain(
    val repeat: RepeatDTOPlain?,
    val code: CodeableConceptDTOPlain?
)
