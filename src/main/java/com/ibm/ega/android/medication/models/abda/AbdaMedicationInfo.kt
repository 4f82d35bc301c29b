/*
 * Holds a medication's PZN with its name, vendor, form and package fields, without instructions or
 * ingredients.
 */
package com.ibm.ega.android.medication.models.abda

data class AbdaMedicationInfo(
    val pzn: String,
    val longName: String? = null,
    val vendor: String? = null,
    val administrationFormShort: String? = null,
    val administrationFormLong: String? = null,
    val noOfUnits: String? = null,
    val unitType: String? = null
)
