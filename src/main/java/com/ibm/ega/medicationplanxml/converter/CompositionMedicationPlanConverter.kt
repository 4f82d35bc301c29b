/*
 * Builds a display-ready MedicationPlan from a Composition paired with the medications that its
 * statements point to. The to method copies the header fields and then walks each section. For
 * each section it resolves entry references by id against the composition's contained resources
 * and sorts the results into lists, observations and allergy intolerances. Each ListItem is
 * resolved a second time against the same contained resources into MedicationStatements, and each
 * statement's medication is looked up in the paired list. Only this direction works, because from
 * throws.
 */
package com.ibm.ega.medicationplanxml.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.items.AllergyIntolerance
import com.ibm.ega.android.communication.models.items.FhirResource
import com.ibm.ega.android.communication.models.items.ListItem
import com.ibm.ega.android.communication.models.items.MedicationStatement
import com.ibm.ega.android.communication.models.items.Observation
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan
import com.ibm.ega.android.medication.models.medication.item.Section
import com.ibm.ega.medicationplanxml.models.item.MedicationPlan
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CompositionMedicationPlanConverter @Inject constructor() : ModelConverter<Pair<Composition, List<MedicationForMedicationPlan>>, MedicationPlan> {
    /**
     * Author and patient keep only the first element of their lists and become null when those
     * lists are empty. Every section is resolved against the same contained resources and
     * medications, so a reference can be used by several sections.
     */
    override fun to(objFrom: Pair<Composition, List<MedicationForMedicationPlan>>): MedicationPlan =
        MedicationPlan(
            author = objFrom.first.author.firstOrNull(),
            date = objFrom.first.date,
            status = objFrom.first.status,
            patient = objFrom.first.patient.firstOrNull(),
            title = objFrom.first.title,
            identifier = objFrom.first.identifier,
            language = objFrom.first.language,
            section = objFrom.first.section.map { createSection(it, objFrom.first.contained, objFrom.second) },
            version = objFrom.first.versionBMP,
            patchNumber = objFrom.first.patchNumberBMP,
            period = objFrom.first.period,
            pageCount = objFrom.first.pageCountBMP,
            barcodes = objFrom.first.barcodes
        )

    /**
     * Entries are resolved once and then split by type. A ListItem entry stays in entries and also
     * appears in lists. Entries of any other type appear only in entries.
     */
    private fun createSection(
        section: Section,
        contained: List<FhirResource>,
        medications: List<MedicationForMedicationPlan>
    ): MedicationPlan.Section =
        createEntries(section.entry, contained).let { entries ->
            MedicationPlan.Section(
                title = section.title,
                code = section.code,
                entries = entries,
                lists = entries.filterIsInstance<ListItem>()
                    .map { listItem -> createStatementList(listItem, contained, medications) },
                observations = entries.filterIsInstance<Observation>(),
                allergyIntolerances = entries.filterIsInstance<AllergyIntolerance>()
            )
        }

    /**
     * Keeps the order of the references and silently drops any reference whose id matches no
     * contained resource. If two contained resources share an id, the first one wins. For example,
     * references [a, x, b] with contained [b, a] give [a, b].
     */
    private fun createEntries(references: List<Reference>, contained: List<FhirResource>): List<FhirResource> =
        references.mapNotNull { reference -> contained.firstOrNull { contained -> contained.id == reference.id } }

    /**
     * Each list entry is resolved by id against the contained resources. Entries that are missing
     * or that are not a MedicationStatement are left out, so a list of three entries where one
     * points to an Observation yields two statements.
     */
    private fun createStatementList(
        list: ListItem,
        contained: List<FhirResource>,
        medications: List<MedicationForMedicationPlan>
    ): MedicationPlan.StatementList =
        MedicationPlan.StatementList(
            title = list.title,
            code = list.code,
            statements = list.entry.mapNotNull { entry ->
                val statement = contained.firstOrNull { contained -> contained.id == entry.id } as? MedicationStatement
                statement?.let { createStatement(it, medications) }
            }
        )

    /**
     * The medication is the first paired medication whose identifier equals the statement's
     * medicationReference id. It is null when none matches, so a statement is kept even without
     * medication details.
     */
    private fun createStatement(statement: MedicationStatement, medications: List<MedicationForMedicationPlan>): MedicationPlan.Statement =
        MedicationPlan.Statement(
            medication = medications.firstOrNull { medication -> medication.identifier == statement.medicationReference.id },
            dosage = statement.dosage,
            reasonCode = statement.reasonCode
        )

    /**
     * Any caller that holds this object as a ModelConverter must use only to, because this method
     * never returns normally.
     */
    override fun from(objOf: MedicationPlan): Pair<Composition, List<MedicationForMedicationPlan>> {
        throw NotImplementedError("Converting a MedicationPlan back into a FHIR representation is not supported.")
    }
}
