package com.ibm.ega.android.claim.models.items

import com.ibm.ega.android.communication.models.items.Item

/**
 * AmbulantClaimDetail
 */
data class AmbulantClaimDetail(private val item: Item) : Item by item {

    /**
     * Charged item
     */
    val chargedItem: String?
        get() = item.service?.coding?.firstOrNull()?.code

    /**
     * Service type
     */
    val serviceType: String?
        get() = service?.text

    /**
     * Treatment count
     */
    val treatmentCount: String?
        get() = quantity?.let { it.value.toString() }
}
