/*
 * Tracks the supported version and the version being processed; both start equal, and
 * compatibility mode holds once a non-null, different processing version is set.
 */
package com.ibm.ega.medicationplanxml.legacy.parser

class SerializationApiImplAttributes
(val supportMedicationplanVersion: Long) {

    var processMedicationplanVersion = supportMedicationplanVersion
        private set

    val isCompatibilityMode: Boolean
        get() = supportMedicationplanVersion != processMedicationplanVersion

    // A null argument leaves the current processing version unchanged.
    fun setProcessMedicationplanVersion(processMedicationplanVersion: Long?) {
        if (processMedicationplanVersion != null) {
            this.processMedicationplanVersion = processMedicationplanVersion
        }
    }
}
