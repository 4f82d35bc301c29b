/*
 * Turns medication plan data into flat lists of MedicationItem rows. One path walks a
 * MedicationPlan's sections, lists and statements. It emits one item per dosage, or a single MISC
 * item when a statement has no dosage. The other map overloads build items from a
 * MedicationStatement, its Dosage and medication, plus the ListItem groups that reference it by
 * "#id". Titles, headers and dosage texts each fall back through an ordered chain of sources, and
 * the lowercase names in the companion object are hidden when they appear as group titles or
 * dosage texts.
 */
package com.ibm.health.ega.ui.medication.list.presentation

import android.annotation.SuppressLint
import com.ibm.ega.android.common.util.nullIfEmpty
import com.ibm.ega.android.communication.models.items.Dosage
import com.ibm.ega.android.communication.models.items.ListItem
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.ega.android.communication.models.items.MedicationStatement
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan
import com.ibm.ega.medicationplanxml.models.item.MedicationPlan
import com.ibm.health.ega.ui.medication.model.MedicationItem
import java.util.Locale

class ActiveMedicationMapper {

    /**
     * Visits statements in section, then list, then statement order, so the output keeps the
     * plan's order; the result is a read-only copy of the accumulator.
     */
    fun map(composition: MedicationPlan): List<MedicationItem> {
        val activeMedication =
            mutableListOf<MedicationItem>()
        composition.section.forEach { section ->
            section.lists.forEach { list ->
                list.statements.forEach { statement ->
                    addMedicationItem(
                        statement,
                        activeMedication,
                        list
                    )
                }
            }
        }
        return activeMedication.toList()
    }

    /**
     * Works by appending to the caller's list; the value of the if expression is never used by
     * map.
     */
    private fun addMedicationItem(
        statement: MedicationPlan.Statement,
        activeMedication: MutableList<MedicationItem>,
        statementList: MedicationPlan.StatementList
    ) = if (statement.dosage.isEmpty()) {
        // A statement without dosage takes its list's title first and falls back to the
        // medication's own title, and always lands in MISC.
        val title =
            if (statementList.title.isNullOrEmpty()) {
                getTitle(statement.medication)
            } else {
                statementList.title
            }
        activeMedication.add(
            MedicationItem(
                title = title,
                medicationDaytime = MedicationDaytime.MISC
            )
        )
    } else {
        // Emits one item per dosage, so a statement with a morning and an evening dosage yields
        // two items with the same title.
        statement.dosage.forEach { dosage ->
            val title = getTitle(statement.medication)
            val doseQuantity = dosage.doseQuantity
            // The quantity's own text, so a value of 0.5 with unit "Stück" shows as "0.5 Stück"; without a
            // quantity there is no dosage.
            val quantity = doseQuantity?.text
            activeMedication.add(
                MedicationItem(
                    title = title,
                    dosage = quantity,
                    medicationDaytime = MedicationDaytime.from(dosage)
                )
            )
        }
    }

    fun map(
        statement: MedicationStatement,
        dosage: Dosage,
        medication: MedicationForMedicationPlan,
        listItems: List<ListItem>
    ): MedicationItem {
        // The daytime is derived once because it decides both whether the form is shown and how
        // the dosage text is built.
        val from =
            MedicationDaytime.from(dosage)
        return MedicationItem(
            tinyHeader = getTinyHeader(listItems, statement.id),
            title = getTitle(statement, medication),
            substance = getSubstances(medication),
            form = getMedicationForm(from, medication),
            dosage = getDosage(from, dosage),
            hint = getHints(dosage, statement),
            pzn = medication.pzn,
            medicationDaytime = from
        )
    }

    /**
     * A statement without dosage gets only its group header and the referenced display text,
     * always under MISC.
     */
    fun map(statement: MedicationStatement, listItems: List<ListItem> = emptyList()): MedicationItem {
        return MedicationItem(
            tinyHeader = getTinyHeader(listItems, statement.id),
            medicationDaytime = MedicationDaytime.MISC,
            altTitle = statement.medicationReference.display
        )
    }

    fun map(listItems: List<ListItem>): List<MedicationItem> {
        return mutableListOf<MedicationItem>().apply {
            // Only lists with no entries become items here; lists whose title is one of the
            // default group names are dropped.
            listItems
                .filter { it.entry.isEmpty() }
                .forEach {
                    if (!isDefaultTitle(it.title)) {
                        add(
                            MedicationItem(
                                altTitle = it.title,
                                medicationDaytime = MedicationDaytime.MISC
                            )
                        )
                    }
                }
        }
    }

    /**
     * For example, instruction "nach dem Essen" plus notes "A" and "B" gives "nach dem Essen, A,
     * B"; with neither, the result is an empty string.
     */
    private fun getHints(
        dosage: Dosage,
        statement: MedicationStatement
    ) = mutableListOf<String>().apply {
        dosage.patientInstruction?.apply {
            add(this)
        }
        statement.note.forEach {
            add(it.text)
        }
    }.joinToString()

    private fun getTitle(
        statement: MedicationStatement,
        medication: MedicationForMedicationPlan
    ) = when {
        // First non-empty source wins: reference display, then the text of a sole ingredient, then
        // the form text; several ingredients skip the second step.
        !statement.medicationReference.display.isNullOrEmpty() -> statement.medicationReference.display
        medication.ingredient.size == 1 -> medication.ingredient.first().itemCodeableConcept.text
        !medication.form?.text.isNullOrEmpty() -> medication.form?.text
        else -> null
    }

    private fun getTitle(medication: MedicationForMedicationPlan?) = when {
        // The PZN is the last resort and is shown with a label and trailing asterisk; only the
        // first coding's display is consulted.
        !medication?.tradeName.isNullOrEmpty() -> medication?.tradeName
        !medication?.code?.coding?.firstOrNull()?.display.isNullOrEmpty() -> medication?.code?.coding?.first()?.display
        medication?.ingredient?.size == 1 -> medication?.ingredient?.first()?.itemCodeableConcept?.text
        !medication?.form?.text.isNullOrEmpty() -> medication?.form?.text
        !medication?.code?.pzn.isNullOrEmpty() -> String.format(
            "Pharmazentralnummer (PZN): %s*",
            medication?.code?.pzn
        )
        else -> null
    }

    /**
     * Comma-separated "name strength" pairs, one per ingredient.
     */
    private fun getSubstances(medication: MedicationForMedicationPlan) =
        medication.ingredient.joinToString {
            "${it.itemCodeableConcept.text} ${it.amount?.numerator?.text}"
        }

    @SuppressLint("DefaultLocale")
    private fun getDosage(sectionType: MedicationDaytime, dosage: Dosage) =
        if (sectionType != MedicationDaytime.MISC) {
            // listOfNotNull drops a missing text or unit, so text "1" with unit "Stück" gives "1
            // Stück" and text alone gives just "1".
            listOfNotNull(dosage.text, dosage.doseQuantity?.unit?.value?.nullIfEmpty()).joinToString(" ").nullIfEmpty()
        } else {
            // Placeholder phrases such as "siehe hinweis" are matched case-insensitively and yield
            // no dosage.
            if (isDefaultDosage(dosage.text))
                null
            else dosage.text?.capitalize()
        }

    private fun getMedicationForm(
        sectionType: MedicationDaytime,
        medication: MedicationForMedicationPlan
    ) = if (sectionType == MedicationDaytime.MISC) {
        // The form is shown only for MISC items.
        medication.form?.text
    } else {
        null
    }

    @SuppressLint("DefaultLocale")
    private fun getTinyHeader(listItems: List<ListItem>, listId: String?): String? {
        var tinyHeader: String? = null
        // Without an id no entry reference can match.
        if (listId.isNullOrEmpty())
            return null
        listItems.forEach {
            var hit = false
            it.entry.forEach { listEntry ->
                if (listEntry.reference == "#$listId") {
                    hit = true
                }
            }
            if (hit && !isDefaultTitle(it.title))
                tinyHeader = it.title?.capitalize()
        }
        return tinyHeader
    }

    private fun isDefaultTitle(title: String?): Boolean {
        // Lowercasing with Locale.ROOT keeps the match independent of the device locale; a null
        // title never matches.
        return defaultTitles.contains(title?.toLowerCase(Locale.ROOT))
    }

    private fun isDefaultDosage(title: String?): Boolean {
        return defaultDosages.contains(title?.toLowerCase(Locale.ROOT))
    }

    companion object {
        /**
         * Kept in lowercase because lookups lowercase the title first; entries must stay lowercase
         * to match.
         */
        private val defaultTitles = listOf(
            "bedarfsmedikation", "dauermedikation",
            "fremdmedikation", "facharztmedikation", "akutmedikation", "intramuskuläre anwendung",
            "besondere anwendung", "intravenöse anwendung",
            "anwendung unter die haut", "fertigspritze",
            "selbstmedikation", "allergiehinweise",
            "wichtige hinweise", "wichtige angaben", "sehr wichtige angaben",
            "zusätzliche maßnahmen", "zu besonderen zeiten anzuwendende medikamente",
            "zeitlich befristet anzuwendende medikamente"
        )

        private val defaultDosages = listOf(
            "siehe hinweis", "siehe hinweistext", "siehe nächste zeile"
        )
    }
}
