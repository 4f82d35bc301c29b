/*
 * Pairs an optional coding list with optional text held as a plain String.
 */
package com.ibm.ega.android.communication.models.dto.codeable

import com.ibm.ega.android.communication.models.dto.coding.CodingDTOPlain

data class CodeableConceptDTOPlain(
    val coding: List<CodingDTOPlain>?,
    val text: String?
)
