/*
 * Holds a medication form as a codeable concept: a list of codings plus display text. Unless
 * given, localIdentifier copies the text and identifier is the string "NONE".
 */
package com.ibm.ega.android.medication.models.form

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Coding

/**
 * Medication form item information.
 */
data class MedicationForm(
    override val coding: List<Coding>,
    override val text: String,
    override val localIdentifier: String = text,
    override val identifier: String = "NONE"
) : CodeableConcept, EgaIdentifierProvider {
    /**
     * Compile-time constants naming two code systems for medication forms: the plain one and the
     * ABDA one.
     */
    companion object {
        const val SYSTEM_MEDICATION_FORM = "http://fhir.ega.de/CodeSystem/medication-form-de"
        const val SYSTEM_MEDICATION_FORM_ABDA = "http://fhir.ega.de/CodeSystem/medication-abdaform-de"
    }
}
