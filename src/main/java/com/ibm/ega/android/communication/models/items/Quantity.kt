/*
 * Holds a numeric amount with optional unit and coding, and formats it for display as the number
 * followed by the unit.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.common.util.nullIfEmpty

data class Quantity(
        val value: Double,
        val unit: QuantityUnit? = null,
        val system: String? = null,
        val code: String? = null) {
    /**
     * Computed once at construction from the valueText getter. listOfNotNull drops a missing unit,
     * so 2.0 with unit "mg" gives "2 mg" and 2.0 without a unit gives "2".
     */
    val text = listOfNotNull(valueText, unit?.value?.nullIfEmpty()).joinToString(" ")

    // Whole numbers without decimals, otherwise one decimal place
    val valueText: String
        get() = if (value % 1 == 0.0) value.toInt().toString() else "%.1f".format(value)

   companion object {
       const val SYSTEM_DOSE_QUANTITY_UNIT = "http://fhir.de/CodeSystem/kbv/s-bmp-dosiereinheit"

       const val SYSTEM_DOSE_QUANTITY_PATIENT_HEIGHT = "http://unitsofmeasure.org"
       const val CODE_DOSE_QUANTITY_PATIENT_HEIGHT = "cm"

       const val SYSTEM_DOSE_QUANTITY_WEIGHT = "http://unitsofmeasure.org"
       const val CODE_DOSE_QUANTITY_WEIGHT = "kg"

       const val SYSTEM_DOSE_QUANTITY_CREATINE = "http://unitsofmeasure.org"
       const val CODE_DOSE_QUANTITY_CREATINE = "mg/dl"

       const val SYSTEM_DOSE_QUANTITY_FREE_TEXT = "http://unitsofmeasure.org"
   }
}
