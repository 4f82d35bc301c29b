package com.ibm.ega.android.claim.models.items

import com.ibm.ega.android.communication.models.items.Money

/**
 * DentalClaimTreatment
 */
data class DentalClaimTreatment(
    val chargedItem: String?,
    val serviceType: String?,
    val treatmentCount: String?,
    val net: Money?
) {

}
