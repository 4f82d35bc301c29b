/*
 * Turns a medication item, its claim and its medical cases into one
 * ImportedMedicationDetailPresentation. toPresentation copies simple fields directly and hands the
 * multi-line rows (practitioner, pharmacy, quantity, costs) to private builders, which return null
 * when the part they need is missing. Lines inside these rows are separated by a single newline,
 * and the mapper keeps no state between calls.
 */
package com.ibm.health.ega.ui.medication.detail.imported.presentation

import com.ibm.ega.android.common.util.takeIfNotEmpty
import com.ibm.ega.android.communication.models.items.MedicationClaim
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.communication.models.items.Quantity
import com.ibm.ega.android.communication.models.items.QuantityUnit
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.android.medication.models.medication.item.Pharmacy
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.formatted
import com.ibm.health.ega.ui.common.util.isUpArrow
import com.ibm.health.ega.ui.common.util.takeIfNotBlank
import com.ibm.health.ui.MedicalCaseEntryPresentation
import com.ibm.health.ui.util.toStandardDateString

class ImportedMedicationDetailPresentationMapper {

    fun toPresentation(
        medication: MedicationItem,
        medicationClaim: MedicationClaim,
        medicalCases: List<MedicalCase>
    ): ImportedMedicationDetailPresentation = with(medication) {
        // Built once so that both costs fields below come from the same pair; it is null when the
        // claim has no cost details.
        val costsInfo = buildCostsInfo(medicationClaim)
        ImportedMedicationDetailPresentation(
            sourceIsUpArrow = meta?.author?.isUpArrow == true,
            title = tradeName ?: "",
            subtitle = prescriber?.name?.text ?: "",
            sourceResId = R.string.ega_entry_source_imported_subtitle,
            whenHandedOver = whenHandedOver?.toStandardDateString(),
            isPrescriptionOnly = isOverTheCounter == false,
            practitioner = buildPractitioner(medication.prescriber),
            manufacturer = manufacturer,
            dosageForm = medication.form?.text,
            ingredients = medication.ingredients.text,
            pzn = pzn,
            packageSize = medication.packageSize?.text,
            quantity = buildQuantity(medication.quantity),
            authoredOn = authoredOn?.toStandardDateString(),
            pharmacy = buildPharmacy(medication.pharmacy),
            note = medication.note,
            costsInfoTitles = costsInfo?.first,
            costsInfoValues = costsInfo?.second,
            medicalCases = medicalCases.mapNotNull { medicalCase ->
                medicalCase.name?.let {
                    // Cases without a name are dropped by mapNotNull, so the result can be shorter
                    // than medicalCases.
                    MedicalCaseEntryPresentation(
                        medicalCase.identifier,
                        it
                    )
                }
            }
        )
    }

    /**
     * Both lists grow together, so line n of the titles pairs with line n of the values, and
     * entries with blank text are skipped in both. For example, details "Fee"/"5 €" and "Share"/"2
     * €" give ("Fee\nShare", "5 €\n2 €").
     */
    private fun buildCostsInfo(claim: MedicationClaim): Pair<String, String>? = claim.detail?.takeIfNotEmpty()?.run {
        val texts = mutableListOf<String>()
        val money = mutableListOf<String?>()
        forEach {
            it.text.takeIfNotBlank()?.let { text ->
                texts += text
                money += it.money?.text
            }
        }
        texts.joinToString(LINE_BREAK_SINGLE) to money.joinToString(LINE_BREAK_SINGLE)
    }

    /**
     * Gives the name alone when the address is missing or formats to null, otherwise the name and
     * address on two lines; without a name there is no pharmacy row.
     */
    private fun buildPharmacy(pharmacy: Pharmacy?): String? = pharmacy?.name?.let { name ->
        pharmacy.address?.formatted()?.let { address ->
            "$name$LINE_BREAK_SINGLE$address"
        } ?: name
    }

    /**
     * The qualification is appended only when an address exists, giving name, address and
     * qualification on three lines.
     */
    private fun buildPractitioner(prescriber: Practitioner?): String? = prescriber?.name?.text?.let { name ->
        prescriber.address?.formatted()?.let { address ->
            prescriber.qualification?.code?.text?.let {
                "$name\n$address\n$it"
            } ?: "$name\n$address"
        } ?: name
    }

    // The quantity's own text is only used when a non-blank unit is set; otherwise the value is counted in pieces.
    private fun buildQuantity(quantity: Quantity?): String? {
        return quantity?.valueText?.let {
            // If a unit is set but quantity.text is null, the elvis still falls back to the piece
            // form, so valueText "2" becomes "2 " followed by PIECE's value.
            quantity.unit?.value?.takeIf { value -> value.isNotBlank() }?.let { quantity.text }
                ?: QuantityUnit.PIECE.value.let { unit -> "$it $unit" }
        }
    }

    companion object {
        private const val LINE_BREAK_SINGLE = "\n"
    }
}
