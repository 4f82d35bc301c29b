/*
 * Turns one imported MedicationItem, and optionally its MedicationClaim, into the header
 * configuration and the ordered list of detail cells that the imported-medication detail screen
 * renders. Most builders go through createEntry, which drops a row when its value is null or
 * blank, so fields with no data simply disappear. createPresentationList gathers the non-null rows
 * in a fixed order and puts a spacer after each one. The class holds no state, so its methods can
 * be called in any order.
 */
package com.ibm.health.ega.ui.medication.detail.imported

import androidx.annotation.StringRes
import com.ibm.ega.android.common.util.takeIfNotEmpty
import com.ibm.ega.android.communication.models.items.MedicationClaim
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.communication.models.items.Quantity
import com.ibm.ega.android.communication.models.items.QuantityUnit
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.android.medication.models.medication.item.Pharmacy
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation
import com.ibm.health.ega.ui.common.util.formatted
import com.ibm.health.ega.ui.common.util.isUpArrow
import com.ibm.health.ega.ui.common.util.takeIfNotBlank
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import com.ibm.health.ui.util.toStandardDateString
import com.ibm.health.ui.util.toStandardDateString as toStandardZoneDateString
import org.threeten.bp.LocalDate

class ImportedMedicationViewModelCreator {
    /**
     * The prescriber's name becomes the first subtitle, and the arrow direction comes from the
     * meta author, which stays null when meta or author is missing.
     */
    fun createHeader(medicationItem: MedicationItem): DetailHeaderConfiguration {
        return DetailHeaderConfiguration(
            title = medicationItem.tradeName,
            subtitle1 = getMedicationHeaderSubtitle(medicationItem),
            subtitle2 = R.string.ega_entry_source_imported_subtitle,
            arrowUp = medicationItem.meta?.author?.isUpArrow
        )
    }

    fun createPresentationList(medicationItem: MedicationItem): List<DetailViewPresentation> {
        return mutableListOf<DetailViewPresentation>().apply {
            // listOfNotNull keeps the row order written here and leaves out every builder that
            // returned null.
            val cells = listOfNotNull(
                createEntry(
                    R.string.ega_medication_purchase_label,
                    medicationItem.whenHandedOver?.toStandardZoneDateString()
                ),
                createPractitionerEntry(
                    R.string.ega_medication_doctor_label,
                    medicationItem.prescriber
                ),
                createModeOfDeliveryEntry(medicationItem),
                createEntry(
                    R.string.ega_medication_manufacturer_label,
                    medicationItem.manufacturer
                ),
                createEntry(
                    R.string.ega_medication_dosageform_label,
                    medicationItem.form?.text
                ),
                createEntry(
                    R.string.ega_medication_substances_label,
                    medicationItem.ingredients.text
                ),
                createEntry(
                    R.string.ega_medication_pzn_label,
                    medicationItem.pzn
                ),
                createEntry(
                    R.string.ega_medication_size_detail_label,
                    medicationItem.packageSize?.text
                ),
                createNumberOfPacksEntry(
                    quantity = medicationItem.quantity
                ),
                createPrescribedDate(
                    title = R.string.ega_medication_prescription_date_label,
                    authoredOn = medicationItem.authoredOn
                ),
                createPharmacyEntry(
                    title = R.string.ega_medication_pharmacy_label,
                    pharmacy = medicationItem.pharmacy
                ),
                createEntry(
                    R.string.ega_medication_note_label,
                    medicationItem.note
                )
            )

            // A spacer follows every cell, including the last one, so three cells give six list
            // entries.
            cells.forEach {
                this.add(it)
                this.add(
                    DetailViewPresentation.EmptySpaceViewPresentation(
                        gap = R.dimen.ega_grid_three
                    )
                )
            }
        }
    }

    /**
     * Returns null when the claim has no details or none of them has descriptive text; otherwise
     * it returns a spacer followed by one table row.
     */
    fun createCostsItem(title: String, medicationClaim: MedicationClaim): List<DetailViewPresentation>? {
        val details = medicationClaim.detail?.takeIfNotEmpty()
        if (details != null) {
            val typeDescriptions = mutableListOf<String>()
            val costValues = mutableListOf<String?>()

            details.forEach { medicationClaimDetail ->
                val typeDescription = medicationClaimDetail.text.takeIfNotBlank()
                // Details with blank text are skipped entirely, so their money is dropped too, and
                // line n of the values stays beside line n of the descriptions.
                typeDescription?.let {
                    typeDescriptions.add(typeDescription)
                    costValues.add(medicationClaimDetail.money?.text)
                }
            }

            // Even when details exist, the result is null if every one of them was skipped.
            if (typeDescriptions.takeIfNotEmpty() != null) {
                // With descriptions "A" and "B" and costs "1 €" and "2 €", the table shows "A\nB"
                // beside "1 €\n2 €".
                return listOf(
                    DetailViewPresentation.EmptySpaceViewPresentation(R.dimen.ega_grid_three),
                    DetailViewPresentation.TableSummaryViewDetailPresentation(
                        title = title,
                        subtitle = typeDescriptions.joinToString(separator = "\n"),
                        value = costValues.joinToString(separator = "\n"),
                        backgroundColor = R.color.ega_ui_04
                    )
                )
            }
        }
        return null
    }

    fun createNumberOfPacksEntry(
        quantity: Quantity?
    ): DetailViewPresentation? {
        // Without a usable unit the value is shown as a number of pieces
        return quantity?.valueText?.let {
            // The elvis fallback also runs when the unit is usable but createEntry rejects a blank
            // quantity.text, so value text "3" still shows as 3 followed by the piece unit.
            quantity.unit?.value?.takeIf { value -> value.isNotBlank() }?.let {
                createEntry(R.string.ega_medication_packages_label, quantity.text)
            } ?: createEntry(
                R.string.ega_medication_packages_label,
                "$it ${QuantityUnit.PIECE.value}"
            )
        }
    }

    fun createModeOfDeliveryEntry(medicationItem: MedicationItem): DetailViewPresentation? {
        // Only an explicit false produces this row, because a null or true isOverTheCounter yields
        // null.
        return medicationItem.isOverTheCounter?.takeIf { it.not() }?.let {
            DetailViewPresentation.TextViewDetailResourcePresentation(
                R.string.ega_medication_prescription_detail_label,
                R.string.ega_medication_prescription_form_label
            )
        }
    }

    /**
     * Both null and whitespace-only values give null, which is what lets the callers in
     * createPresentationList drop empty rows.
     */
    fun createEntry(@StringRes title: Int, value: String?): DetailViewPresentation.TextViewDetailPresentation? {
        return value?.takeIf { it.isNotBlank() }?.let {
            DetailViewPresentation.TextViewDetailPresentation(title, value)
        }
    }

    fun createPharmacyEntry(
        @StringRes title: Int,
        pharmacy: Pharmacy?
    ): DetailViewPresentation? {
        // Without a pharmacy name there is no row, even when an address exists.
        val name = pharmacy?.name ?: return null
        // With a formatted address the row shows the name and the address on separate lines;
        // otherwise it falls back to the name alone.
        pharmacy.address?.formatted()?.let { addressString ->
            createEntry(title, "$name\n$addressString")?.let { return it }
        }
        return createEntry(title, name)
    }

    fun createPrescribedDate(
        @StringRes title: Int,
        authoredOn: LocalDate?
    ): DetailViewPresentation? {
        // The date is formatted with the LocalDate overload of toStandardDateString, while the
        // handover date above uses the aliased zoned overload.
        return authoredOn?.let {
            createEntry(title, authoredOn.toStandardDateString())
        }
    }

    fun createPractitionerEntry(
        @StringRes title: Int,
        prescriber: Practitioner?
    ): DetailViewPresentation? {
        // A prescriber without name text yields no row, whatever address or qualification it has.
        val name = prescriber?.name?.text ?: return null
        prescriber.address?.formatted()?.let { formattedAddress ->
            val practitionerQualification =
                prescriber.qualification?.code?.text
            // The qualification line is added only when an address is present, so a prescriber
            // with a qualification but no address shows just the name.
            val presentation = practitionerQualification?.let {
                createEntry(title, "$name\n$formattedAddress\n$it")
            } ?: createEntry(title, "$name\n$formattedAddress")
            presentation?.let { return it }
        }
        return createEntry(title, name)
    }

    /**
     * This reads the same prescriber name that createPractitionerEntry requires, so it is null
     * whenever the doctor row is missing.
     */
    private fun getMedicationHeaderSubtitle(medicationItem: MedicationItem): String? {
        return medicationItem.prescriber?.name?.text
    }
}
