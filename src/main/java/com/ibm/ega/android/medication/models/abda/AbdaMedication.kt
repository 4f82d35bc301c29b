/*
 * Holds one medication record keyed by its PZN and turns it into a MedicationItem.
 * toMedicationItem reads noOfUnitsDoubleValue for the quantity and uses a private companion
 * extension to match the form from a caller-supplied list. No state is kept beyond the constructor
 * values.
 */
package com.ibm.ega.android.medication.models.abda

import com.ibm.ega.android.communication.models.items.Quantity
import com.ibm.ega.android.communication.models.items.QuantityUnit
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.ega.android.medication.models.medication.item.Ingredients
import com.ibm.ega.android.medication.models.medication.item.MedicationItem

data class AbdaMedication(
    val pzn: String,
    val longName: String? = null,
    val vendor: String? = null,
    val administrationFormShort: String? = null,
    val administrationFormLong: String? = null,
    val noOfUnits: String? = null,
    val unitType: String? = null,
    val category: String? = null,
    val prescriptionOnly: Boolean? = false,
    val keyFAM: String? = null,
    val usageInstructions: String? = null,
    val storageInstructions: String? = null,
    val contraIndications: String? = null,
    val importantInstructions: String? = null,
    val modeOfOperation: String? = null,
    val activeIngredients: List<AbdaIngredient>? = null,
    val excipients: List<AbdaExcipient>? = null
) {

    // "2X10" is read as 2 * 10 units
    val noOfUnitsDoubleValue
        get() = noOfUnits?.let {
            // Lowercase x also matches, since the check ignores case and is then turned into X, so
            // "2x10" gives 2.0 * 10.0 = 20.0. A null value gives 0.0, and non-numeric text throws
            // NumberFormatException.
            when {
                it.contains("X", true) -> {
                    val units = it.replace('x', 'X')
                    units.substringBefore("X").toDouble() * units.substringAfter("X").toDouble()
                }
                else -> it.toDouble()
            }
        } ?: 0.0

    fun toMedicationItem(medicationId: String, medicationFormList: List<MedicationForm>?): MedicationItem = MedicationItem(
        localIdentifier = medicationId,
        isOverTheCounter = prescriptionOnly?.let { !it } ?: false,
        form = category?.let { medicationFormList?.getByCategory(it) },
        tradeName = longName,
        pzn = pzn,
        manufacturer = vendor,
        quantity = unitType?.let { Quantity(noOfUnitsDoubleValue, QuantityUnit.fromValue(it)) },
        ingredients = activeIngredients?.map { "${it.name} ${it.amount}" }?.let { Ingredients(it) } ?: Ingredients()
    )

    companion object {
        // Returns the first form whose text contains the category, ignoring case, or null.
        private fun List<MedicationForm>.getByCategory(category: String) = this.find { it.text.contains(category, true) }
    }

}
