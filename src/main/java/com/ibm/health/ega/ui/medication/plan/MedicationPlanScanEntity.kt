/*
 * Keeps scanned medication plan XML strings in a list; adding never skips duplicates, and removing
 * drops one match.
 */
package com.ibm.health.ega.ui.medication.plan

import com.ibm.health.ega.ui.common.persistence.StoreEntity

data class MedicationPlanScanEntity(val results : MutableList<String> = mutableListOf()) : StoreEntity {
    fun update(xml : String) = results.add(xml)

    fun remove(xml: String) = results.remove(xml)
}
