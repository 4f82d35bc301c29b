/*
 * Keyword for medication plans with an optional numeric code and a name.
 */
package com.ibm.ega.medicationplanxml.legacy.models

class MedicationplanKeyword : Keyword {
    var code: Int? = null
    var name: String? = null
}
