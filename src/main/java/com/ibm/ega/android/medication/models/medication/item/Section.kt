package com.ibm.ega.android.medication.models.medication.item

import com.ibm.ega.android.communication.models.items.Reference

/**
 * Internal representation of a section within a fhir bundle.
 *
 * @constructor Creates a section.
 * @param code The code for the section.
 * @param title The title of the section
 * @param entry The entries of the section.
 */
data class Section(
    val code: SectionCodeableConcept? = null,
    val title: String = "",
    val entry: List<Reference> = listOf()
)
