/*
 * Holds one medication entry as an immutable value implementing StoreEntity. Every field except
 * medicationState has a default, so callers set only what they know by named arguments and derive
 * changed entries with copy.
 */
package com.ibm.health.ega.ui.medication.entryflow

import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.health.ega.ui.common.persistence.StoreEntity
import org.threeten.bp.LocalDateTime

data class MedicationEntity(
    val medicationId: String? = null,
    val medicationState: MedicationState,
    val dateTime: LocalDateTime = LocalDateTime.now(),
    val title: String = "",
    val prescriptionIsRequired: Boolean? = null,
    val manufacturer: String? = null,
    val dosageForm: MedicationForm? = null,
    val packageQuantity: String? = null,
    val quantityOfPackages: Double? = null,
    val ingredients: String? = null,
    val pharmaceuticalNumber: String? = null,
    val prescriber: String? = null,
    val pharmacy: String? = null,
    val note: String? = null,
    val unit: String? = null,
    val isFromDataService: Boolean = false,
    val unitPosition: Int? = null
    ) : StoreEntity {
    companion object {
        // Entity with all defaults, in the create state.
        val EMPTY = MedicationEntity(
            medicationState = MedicationState.CREATE
        )
    }
}
