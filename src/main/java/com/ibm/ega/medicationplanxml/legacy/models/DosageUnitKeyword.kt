package com.ibm.ega.medicationplanxml.legacy.models

/**
 * Represents keywords for dosage units.
 */
class DosageUnitKeyword : Keyword {
    /** Name  */
    var name: String? = null
    /** Code */
    var code: String? = null
}
