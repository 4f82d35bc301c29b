/*
 * Holds medication claim details, an identifier defaulting to "none" and a server flag.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.communication.models.ServerFlag

data class MedicationClaim(
    val identifier: String = NONE,
    val detail: List<MedicationClaimDetail>,
    val serverFlag: ServerFlag = ServerFlag.Empty
) {

    /**
     * Constant true, independent of the details.
     */
    val isComplete = true

    companion object {
        const val NONE = "none"
    }
}
