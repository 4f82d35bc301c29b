package com.ibm.ega.android.medication.models.medication.item

import com.ibm.ega.android.communication.models.items.CodeableConcept
import java.io.Serializable

/**
 * The code of a medication (PZN or ABDA key codings and the medication's name as text).
 */
data class MedicationCode(
    val codeableConcept: CodeableConcept
) : CodeableConcept by codeableConcept, Serializable {

    /** The code of the first PZN or ABDA key coding, if any. */
    val pzn: String?
        get() = coding.firstOrNull { it.system == SYSTEM_PZN || it.system == SYSTEM_ABDA }?.code

    companion object {
        const val SYSTEM_PZN = "http://fhir.de/CodeSystem/ifa/pzn"
        const val SYSTEM_ABDA = "http://fhir.ega.de/NamingSystem/ega-abdafertigarzneimittelschluessel"
    }
}
