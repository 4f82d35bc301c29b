/*
 * Enumerates data pools as a sealed set of singleton objects and maps each one to and from its
 * JSON string. Because from mirrors jsonValue, from(x.jsonValue()) returns x for every pool.
 */
package com.ibm.ega.android.communication.models.items

sealed class DataPool {
    object MedicationDispense : DataPool()
    object AmbulantClaim : DataPool()
    object DentalClaim : DataPool()
    object HospitalClaim : DataPool()
    object CoreData : DataPool()
    object ExtendedCoreData : DataPool()
    object Disability : DataPool()

    /**
     * The when covers every sealed subtype, so adding a pool without giving it a string fails to
     * compile.
     */
    fun jsonValue() =
        when (this) {
            is MedicationDispense -> "MEDICATION_DISPENSE"
            is AmbulantClaim -> "AMBULANT_CLAIM"
            is DentalClaim -> "DENTAL_CLAIM"
            is HospitalClaim -> "HOSPITAL_CLAIM"
            is CoreData -> "CORE_DATA"
            is ExtendedCoreData -> "EXTENDED_CORE_DATA"
            is Disability -> "DISABILITY"
        }

    companion object {
        /**
         * Matching is case-sensitive, so "core_data" or any unlisted string returns null.
         */
        fun from(value: String) =
            when (value) {
                "MEDICATION_DISPENSE" -> MedicationDispense
                "AMBULANT_CLAIM" -> AmbulantClaim
                "DENTAL_CLAIM" -> DentalClaim
                "HOSPITAL_CLAIM" -> HospitalClaim
                "CORE_DATA" -> CoreData
                "EXTENDED_CORE_DATA" -> ExtendedCoreData
                "DISABILITY" -> Disability
                else -> null
            }
    }
}
