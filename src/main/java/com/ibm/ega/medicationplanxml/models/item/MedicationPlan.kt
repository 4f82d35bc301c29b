/*
 * Immutable data model of a medication plan: header data such as author, date, status, patient,
 * version and barcodes, plus sections holding resources and statement lists. Data nests as plan,
 * then Section, then StatementList, then Statement, where each statement pairs a medication with
 * its dosages and a reason code.
 */
package com.ibm.ega.medicationplanxml.models.item

import com.ibm.ega.android.communication.models.items.AllergyIntolerance
import com.ibm.ega.android.communication.models.items.ContainedPractitioner
import com.ibm.ega.android.communication.models.items.Dosage
import com.ibm.ega.android.communication.models.items.FhirResource
import com.ibm.ega.android.communication.models.items.ListItemCodeableConcept
import com.ibm.ega.android.communication.models.items.Observation
import com.ibm.ega.android.communication.models.items.Patient
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.items.ReasonCode
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan
import com.ibm.ega.android.medication.models.medication.item.SectionCodeableConcept
import org.threeten.bp.ZonedDateTime

data class MedicationPlan(
    val author: ContainedPractitioner?,
    val date: ZonedDateTime,
    val status: String,
    val patient: Patient?,
    val title: String,
    val identifier: String?,
    val language: String?,
    val section: List<Section>,
    val version: Int?,
    val patchNumber: Int?,
    val period: Period?,
    val pageCount: Int?,
    val barcodes: List<String>
) {
    /**
     * The entries, observations and allergyIntolerances fields have JVM-transient backing fields,
     * so serializers that honor that modifier leave them out while title, code and lists are kept.
     */
    data class Section(
        val title: String?,
        val code: SectionCodeableConcept?,
        @Transient
        val entries: List<FhirResource>,
        val lists: List<StatementList>,
        @Transient
        val observations: List<Observation>,
        @Transient
        val allergyIntolerances: List<AllergyIntolerance>
    )

    data class StatementList(
        val title: String?,
        val code: ListItemCodeableConcept?,
        val statements: List<Statement>
    )

    /**
     * Medication may be null, and dosage can hold several entries for one medication.
     */
    data class Statement(
        val medication: MedicationForMedicationPlan?,
        val dosage: List<Dosage>,
        val reasonCode: ReasonCode?
    )
}
