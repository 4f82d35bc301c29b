/*
 * Holds a section's title and its ordered rows for one PDF section.
 */
package com.ibm.health.ega.ui.anamnesis.pdf.presentation

data class AnamnesisPdfPresentation(
    val title: String,
    val anamnesisProperty: List<AnamnesisPdfPresentationMapper.AnamnesisProperty>
)
