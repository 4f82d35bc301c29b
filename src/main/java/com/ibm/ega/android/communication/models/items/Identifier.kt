/*
 * Pairs an identifier value with the naming system it belongs to and an optional coded type, all
 * nullable. The known system addresses are kept here as constants.
 */
package com.ibm.ega.android.communication.models.items

data class Identifier(val system: String?,
                      val value: String?,
                      val type: CodeableConcept?) {
    companion object {
        //Hospital Admission Number
        const val SYSTEM_HOSPITAL_ADMISSION_NUMBER = "http://hl7.org/fhir/v2/0203"

        const val SYSTEM_MEDICATION_PLAN_EGK = "http://fhir.de/NamingSystem/gkv/kvid-10"

        //MedicationPlan UID
        const val SYSTEM_MEDICATION_PLAN_UID = "http://fhir.ega.de/NamingSystem/ega-medplanid"

        const val SYSTEM_ORGANIZATION_BSNR = "http://fhir.de/NamingSystem/kbv/bsnr"

        /**
         * The four practitioner systems differ only in their address. The ZANR one ends with a
         * slash, unlike the others, so it must be compared whole.
         */
        const val SYSTEM_PRACTITIONER_BTMNR = "http://fhir.de/NamingSystem/bfarm/btmnr"
        const val SYSTEM_PRACTITIONER_IKNR = "http://fhir.de/NamingSystem/arge-ik/iknr"
        const val SYSTEM_PRACTITIONER_LANR = "http://fhir.de/NamingSystem/kbv/lanr"
        const val SYSTEM_PRACTITIONER_ZANR = "http://fhir.de/NamingSystem/kzv/"
    }
}
