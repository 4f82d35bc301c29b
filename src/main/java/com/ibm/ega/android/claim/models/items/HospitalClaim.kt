/*
 * Holds one hospital claim: its type, billing period, line items, total and organization, plus the
 * meta and server flag that it exposes through the provider interfaces.
 */
package com.ibm.ega.android.claim.models.items

import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.IsCompleteProvider
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.Money
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.items.ServerFlagProvider

/**
 * When no identifier is given, the claim gets "NONE". The server flag defaults to empty and meta
 * to null.
 */
data class HospitalClaim(
    val identifier: String = "NONE",
    override val meta: Meta? = null,
    val type: CodeableConcept?,
    val billablePeriod: Period?,
    val items: List<HospitalClaimItem>,
    val total: Money?,
    val organization: Organization?,
    override val serverFlag: ServerFlag = ServerFlag.Empty
) : MetaProvider, ServerFlagProvider, IsCompleteProvider {
    /**
     * Set in the body rather than the constructor, so every instance and every copy reports itself
     * complete.
     */
    override val isComplete: Boolean = true
}
