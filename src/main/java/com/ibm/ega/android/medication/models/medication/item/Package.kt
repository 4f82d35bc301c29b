/*
 * Pairs an optional coded container with its list of contents, empty by default.
 */
package com.ibm.ega.android.medication.models.medication.item

import com.ibm.ega.android.communication.models.items.CodeableConcept

data class Package(
    val container: CodeableConcept? = null,
    val content: List<Content> = emptyList()
)
