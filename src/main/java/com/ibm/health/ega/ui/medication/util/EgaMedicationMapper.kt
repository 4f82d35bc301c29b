/*
 * Converts medication data between three shapes: the app's entry-flow MedicationEntity, the EGA
 * MedicationItem, and ABDA data-service records. Each public method starts from a passed-in target
 * object and calls copy on it, so fields the mapping does not set keep their values from that
 * target. entityToMedicationItem and medicationItemToEntity are near inverses: prescription flags
 * are negated both ways, and the package count is shifted by one up and back down. ABDA unit codes
 * are translated by getUnit before they reach the entity.
 */
package com.ibm.health.ega.ui.medication.util

import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.communication.models.items.Quantity
import com.ibm.ega.android.communication.models.items.QuantityUnit
import com.ibm.ega.android.medication.models.abda.AbdaMedication
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.ega.android.medication.models.medication.item.Ingredients
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.android.medication.models.medication.item.Pharmacy
import com.ibm.health.ega.ui.common.util.toDoubleWithPrecision
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ui.util.toZoneDateTime
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

/**
 * A mapper which transforms between EGA objects (MedicationItem),
 * internal app objects (MedicationEntity) and ABDA objects.
 */
class EgaMedicationMapper {

    /**
     * Transforms a [MedicationEntity] into an [MedicationItem].
     */
    fun entityToMedicationItem(
        medicationStore: MedicationEntity,
        medicationItem: MedicationItem
    ) = with(medicationStore) {
        // isOverTheCounter is the inverse of prescriptionIsRequired, and an unknown value stays
        // null. authoredOn is reset to today on every conversion.
        medicationItem.copy(
            quantity = getQuantity(quantityOfPackages, PIECE_UNIT),
            isOverTheCounter = prescriptionIsRequired?.let { !it },
            authoredOn = LocalDate.now(),
            tradeName = title,
            form = dosageForm?.let {
                // Only the form's text is kept, and its codings are cleared.
                MedicationForm(coding = emptyList(), text = it.text)
            },
            manufacturer = manufacturer,
            pzn = pharmaceuticalNumber,
            ingredients = ingredients?.let { Ingredients(substances = listOf(it)) } ?: Ingredients(),
            packageSize = getPackageSize(packageQuantity, unit),
            prescriber = getPractitioner(prescriber),
            pharmacy = pharmacy?.let { Pharmacy(pharmacy, null) },
            whenHandedOver = dateTime.toZoneDateTime(),
            note = note,
            isDataFromDataService = isFromDataService
        )
    }

    /**
     * PIECE_UNIT is the unit that getQuantity always uses, and getUnit returns it in place of the
     * ABDA code PIECE_ABDA_UNIT.
     */
    companion object {
        private const val PIECE_UNIT = "Stück"
        private const val PIECE_ABDA_UNIT = "St"
    }

    /**
     * A null name gives no practitioner. Otherwise the name is passed only as the fourth HumanName
     * argument, and the first three are null.
     */
    private fun getPractitioner(name: String?): Practitioner? {
        name?.let {
            return Practitioner(name = HumanName(null, null, null, it))
        }
        return null
    }

    private fun getPackageSize(packageQuantity: String?, unit: String?): Quantity? {
        return if (packageQuantity != null && unit != null) {
            Quantity(packageQuantity.toDoubleWithPrecision(1) ?: 0.0, QuantityUnit.fromValue(unit))
        } else null
    }

    /**
     * The stored quantity is one more than the entity's count. For example, quantityOfPackages 2.0
     * becomes 3.0 in PIECE_UNIT, and medicationItemToEntity subtracts 1 to get 2.0 back. A null
     * count gives a null quantity.
     */
    private fun getQuantity(quantityOfPackages: Double?, unitString: String): Quantity? {
        return quantityOfPackages?.let {
            Quantity(quantityOfPackages.toDouble() + 1, QuantityUnit.fromValue(unitString))
        }
    }

    /**
     * Transforms an [MedicationItem] into a [MedicationEntity].
     */
    fun medicationItemToEntity(
        medicationEntity: MedicationEntity,
        medication: MedicationItem,
        unitPosition: Int?
    ) = with(medication) {
        // A missing trade name becomes an empty title, and a missing hand-over time becomes the
        // current local time. unitPosition is taken from the caller, not from the item.
        medicationEntity.copy(
            medicationId = localIdentifier,
            title = tradeName ?: "",
            dateTime = whenHandedOver?.toLocalDateTime() ?: LocalDateTime.now(),
            prescriptionIsRequired = isOverTheCounter?.let { !it },
            manufacturer = manufacturer,
            dosageForm = form,
            packageQuantity = packageSize?.value?.toString(),
            quantityOfPackages = quantity?.value?.minus(1),
            ingredients = ingredients.text,
            pharmaceuticalNumber = pzn,
            prescriber = prescriber?.name?.text,
            pharmacy = pharmacy?.name,
            note = note,
            unit = packageSize?.unit?.value,
            isFromDataService = isDataFromDataService,
            unitPosition = unitPosition
        )
    }

    /**
     * Transforms the [AbdaMedication] in the given [MedicationEntity].
     * Additionally a list of medication forms is used to resolve the dosage form.
     */
    fun abdaMedicationToEntity(
        abda: AbdaMedication,
        medicationFormList: List<MedicationForm>?,
        medicationEntity: MedicationEntity
    ) = with(abda) {
        // The dosage form is the first listed form whose text contains the ABDA category, ignoring
        // case. If the category, the list or a match is missing, the target's dosage form is set
        // to null. Each ingredient is written as "name amount", and isFromDataService is always
        // true.
        medicationEntity.copy(
            title = longName ?: "",
            pharmaceuticalNumber = pzn,
            prescriptionIsRequired = prescriptionOnly,
            manufacturer = vendor,
            dosageForm = category?.let { medicationFormList?.firstOrNull { form -> form.text.contains(it, true) } },
            packageQuantity = noOfUnits,
            unit = abda.unitType?.let { unitType -> getUnit(unitType) },
            ingredients = activeIngredients?.map { "${it.name} ${it.amount}" }
                ?.let { Ingredients(substances = it).text } ?: Ingredients().text,
            isFromDataService = true
        )
    }

    /**
     * For example, "St" maps to PIECE_UNIT. Any other code goes through QuantityUnit.fromValue and
     * is replaced by that unit's value.
     */
    private fun getUnit(abdaUnitType: String) =
        if (abdaUnitType == PIECE_ABDA_UNIT) PIECE_UNIT else QuantityUnit.fromValue(abdaUnitType).value
}
