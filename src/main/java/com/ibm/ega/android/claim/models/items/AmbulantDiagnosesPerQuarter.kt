/*
 * Holds a count per quarter, keyed by year digits followed by quarter digits.
 */
package com.ibm.ega.android.claim.models.items

data class AmbulantDiagnosesPerQuarter(
    val quarter: Int,
    val year: Int,
    val number: Int) {

    val identifier: String = year.toString() + quarter.toString()
}
