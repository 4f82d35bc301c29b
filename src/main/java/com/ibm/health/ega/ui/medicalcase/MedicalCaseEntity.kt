/*
 * Holds a storable medical case, where the identifier "NONE" marks a case not yet saved.
 */
package com.ibm.health.ega.ui.medicalcase

import com.ibm.ega.medicalcase.models.item.MedicalCaseEntry
import com.ibm.health.ega.ui.common.persistence.StoreEntity

data class MedicalCaseEntity(
    val identifier: String = "NONE",
    val name: String?,
    val note: String?,
    val color: String? = null,
    val image: String? = null,
    val insuranceProviderInfo: String? = null,
    val medicalEntries: List<MedicalCaseEntry> = emptyList()
) : StoreEntity {

    companion object {
        /**
         * Keeps the default "NONE" identifier, so isSaved() returns false for this empty case.
         */
        val EMPTY_MEDICAL_CASE = MedicalCaseEntity(name = null, note = null)
    }

    fun isSaved() = identifier != "NONE"
}
