/*
 * Turns a medication plan into a display title and a JSON string for the detail page.
 * mapToMedicationPlanDetails builds the title from the patient's first name entry, or falls back
 * to the plan's own title, and serializes the whole plan with one Gson instance. That Gson writes
 * null fields explicitly and uses three serializers to write certain model types as smaller
 * objects: quantities as value and unit, coded concepts as text and coding, and ingredients as
 * amount, active flag and item text.
 */
package com.ibm.health.ega.ui.medication.plan.details

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.ListItemCodeableConcept
import com.ibm.ega.android.communication.models.items.Patient
import com.ibm.ega.android.communication.models.items.Quantity
import com.ibm.ega.android.communication.models.items.ReasonCode
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.ega.android.medication.models.medication.item.Ingredient
import com.ibm.ega.android.medication.models.medication.item.MedicationCode
import com.ibm.ega.android.medication.models.medication.item.SectionCodeableConcept
import com.ibm.ega.medicationplanxml.models.item.MedicationPlan
import java.lang.reflect.Type

/**
 * serializeNulls keeps empty fields as explicit null keys in the JSON. Five coded types share
 * CodeableConceptAdapter, so they all produce the same text and coding shape.
 */
class MedicationPlanDetailMapper(private val gson: Gson = GsonBuilder()
        .serializeNulls()
        .registerTypeAdapter(Quantity::class.java, QuantityAdapter)
        .registerTypeAdapter(SectionCodeableConcept::class.java, CodeableConceptAdapter)
        .registerTypeAdapter(ListItemCodeableConcept::class.java, CodeableConceptAdapter)
        .registerTypeAdapter(MedicationCode::class.java, CodeableConceptAdapter)
        .registerTypeAdapter(MedicationForm::class.java, CodeableConceptAdapter)
        .registerTypeAdapter(ReasonCode::class.java, CodeableConceptAdapter)
        .registerTypeAdapter(Ingredient::class.java, IngredientAdapter)
        .create()
) {

    fun mapToMedicationPlanDetails(medicationPlan: MedicationPlan, prefixTitle: String): MedicationPlanDetails {
        val patient: Patient? = medicationPlan.patient
        // Only the text of the first name entry is used. A missing patient, a missing name list or
        // an empty list gives null.
        val name: String? = patient?.name?.firstOrNull()?.text
        // For example, prefixTitle "Plan for" and name text "K" give "Plan for K"; with no name,
        // the plan's title is used unchanged.
        val title = name?.let { "$prefixTitle $it" } ?: medicationPlan.title

        // Serialized through the adapters registered above, so nested quantities, codes and
        // ingredients take their reduced form.
        val detailsJson: String = gson.toJson(medicationPlan)

        return MedicationPlanDetails(
            title = title,
            json = detailsJson
        )
    }

    private object QuantityAdapter : JsonSerializer<Quantity> {
        override fun serialize(src: Quantity?, typeOfSrc: Type?, ctx: JsonSerializationContext?): JsonElement {
            // A null source, or a null context, gives JsonNull; otherwise the map is serialized
            // through the context so its values follow the same Gson rules.
            return src?.let {
                ctx?.serialize(
                    mapOf(
                        "value" to src.value,
                        "unit" to src.unit?.value
                    )
                )
            } ?: JsonNull.INSTANCE
        }
    }

    private object CodeableConceptAdapter : JsonSerializer<CodeableConcept> {
        override fun serialize(
            src: CodeableConcept?,
            typeOfSrc: Type?,
            ctx: JsonSerializationContext?
        ): JsonElement {
            return src?.let {
                ctx?.serialize(
                    mapOf(
                        "text" to src.text,
                        "coding" to src.coding
                    )
                )
            } ?: JsonNull.INSTANCE
        }
    }

    private object IngredientAdapter : JsonSerializer<Ingredient> {
        override fun serialize(src: Ingredient?, typeOfSrc: Type?, ctx: JsonSerializationContext?): JsonElement {
            return src?.let {
                ctx?.serialize(
                    mapOf(
                        "amount" to src.amount,
                        "isActive" to src.isActive,
                        "item" to src.itemCodeableConcept.text
                    )
                )
            } ?: JsonNull.INSTANCE
        }
    }
}
