/*
 * Turns an AbdaMedication drug record into a MedicationForMedicationPlan; from only throws
 * NotImplementedError. The to method builds the code, form, ingredients and package from the
 * record's fields, then joins them with a manufacturer reference and an over-the-counter flag. Two
 * private String extensions split strength strings such as "2,5 mg" into a number and a unit.
 */
package com.ibm.ega.android.medication.converter

import com.ibm.ega.android.common.util.nullIfEmpty
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.Quantity
import com.ibm.ega.android.communication.models.items.QuantityUnit
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.medication.models.abda.AbdaMedication
import com.ibm.ega.android.medication.models.abda.MedicationFormAbdaCoding
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.ega.android.medication.models.medication.item.Content
import com.ibm.ega.android.medication.models.medication.item.Ingredient
import com.ibm.ega.android.medication.models.medication.item.IngredientCodeableConcept
import com.ibm.ega.android.medication.models.medication.item.MedicationCode
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan
import com.ibm.ega.android.medication.models.medication.item.Package
import com.ibm.ega.android.medication.models.medication.item.Ratio

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converter from [AbdaMedication] to [MedicationForMedicationPlan]
 */
@Singleton
class MedicationAbdaConverter @Inject constructor() :
    ModelConverter<AbdaMedication, MedicationForMedicationPlan> {

    override fun to(objFrom: AbdaMedication): MedicationForMedicationPlan {
        val pzn = objFrom.pzn

        // The key becomes the only coding of the medication code. For example, "1234567" has 7
        // characters, so it gets the PZN system and the code "01234567". A 9-character key gets
        // the ABDA system and stays unchanged, since padStart never shortens a string.
        val pznCodings = listOfNotNull(
            Coding(
                // Keys longer than 8 characters are ABDA keys, shorter ones are PZNs padded to 8 digits.
                system = if (pzn.length > 8) "http://fhir.ega.de/NamingSystem/ega-abdafertigarzneimittelschluessel" else "http://fhir.de/CodeSystem/ifa/pzn",
                code = pzn.padStart(8, '0'),
                display = objFrom.longName
            )
        )

        val medicationConcept =
            CodeableConceptItem(pznCodings, objFrom.longName.orEmpty())

        val medicationCode = MedicationCode(medicationConcept)


        // There are up to two codings. The first comes from matching administrationFormLong
        // against the known form displays and is dropped when nothing matches or the field is
        // null. The second uses category as both code and display. The text prefers
        // administrationFormLong, then category, then an empty string.
        val medicationForm = MedicationForm(
            listOfNotNull(
                MedicationFormAbdaCoding.fromDisplayOrNull(objFrom.administrationFormLong.orEmpty())
                    ?.toCoding(),
                objFrom.category?.let {
                    Coding(
                        system = "http://fhir.ega.de/CodeSystem/medication-form-de",
                        code = it,
                        display = it
                    )
                }
            ),
            objFrom.administrationFormLong ?: objFrom.category.orEmpty()
        )

        // Each active ingredient becomes an uncoded concept named by its text, with its strength
        // given per one unitless unit; a null ingredient list yields an empty list.
        val ingredients = objFrom.activeIngredients?.map {
            Ingredient(
                itemCodeableConcept = IngredientCodeableConcept(
                    CodeableConceptItem(coding = listOf(), text = it.name)
                ),
                amount = Ratio(
                    numerator = Quantity(
                        value = it.amount.getAmount(),
                        unit = it.amount.getUnit().nullIfEmpty()?.let(QuantityUnit.Companion::fromValue)
                    ),
                    denominator = Quantity(
                        value = 1.0,
                        unit = null
                    )
                ),
                isActive = true
            )
        } ?: emptyList()


        val packageInformation = Package(
            content = listOf(
                Content(
                    itemCodeableConcept = CodeableConceptItem(
                        coding = emptyList(),
                        text = ""
                    ),
                    amount = Quantity(
                        value = objFrom.noOfUnitsDoubleValue,
                        unit = objFrom.unitType?.nullIfEmpty()
                            ?.let(QuantityUnit.Companion::fromValue)
                    )
                )
            )
        )

        // A prescriptionOnly of true maps to isOverTheCounter false and false maps to true; an
        // unknown value stays null. The manufacturer is referenced by the vendor prefixed with
        // "#".
        return MedicationForMedicationPlan(
            code = medicationCode,
            form = medicationForm,
            manufacturerReference = Reference(
                reference = "#${objFrom.vendor}"
            ),
            ingredient = ingredients,
            `package` = packageInformation,
            isOverTheCounter = objFrom.prescriptionOnly?.let { !it }
        )
    }

    override fun from(objOf: MedicationForMedicationPlan): AbdaMedication {
        throw NotImplementedError("Not implemented. Currently there is no need to convert to AbdaMedication")
    }

    private fun String.getAmount(): Double {
        return this
            .replace(",", ".")
            .substringBefore(" ")
            .toDouble()
    }

    /**
     * Returns everything after the first space, so "2,5 mg" gives "mg", while "5" with no space
     * gives an empty string.
     */
    private fun String.getUnit(): String = substringAfter(" ", "")
}
