/*
 * Models an ambulant claim with its practitioner, organization, billing period, date, total,
 * detail entries and diagnoses, plus identifier, server flag and meta for the implemented provider
 * interfaces. The three getters read nested names through safe calls, so each returns null instead
 * of throwing when any link in its chain is null.
 */
package com.ibm.ega.android.claim.models.items

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.Money
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import org.threeten.bp.ZonedDateTime

/**
 * The identifier defaults to "NONE", serverFlag to ServerFlag.Empty and meta to null. The detail
 * and diagnosis lists are non-null and must be given, though they may be empty.
 */
data class AmbulantClaim (
    override val localIdentifier: String,
    override val identifier: String = "NONE",
    val type: AmbulantClaimType?,
    val billablePeriod: Period?,
    val provider: Practitioner?,
    val organization: Organization?,
    val date: ZonedDateTime?,
    val ambulantClaimDetail: List<AmbulantClaimDetail>,
    val total: Money?,
    val diagnosis: List<Diagnosis>,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val meta: Meta? = null
) : EgaIdentifierProvider, MetaProvider, ServerFlagProvider {
    /**
     * Name of the organization of this claim.
     */
    fun getOrganizationName() : String? {
        // Null when no organization is set.
        return organization?.name
    }

    /**
     * Name of the provider
     */
    fun getProviderName() : HumanName? {
        // Returns the HumanName object itself, not a formatted string, or null when provider is
        // null.
        return provider?.name
    }

    /**
     * Name of the provider profession
     */
    fun getProviderProfession() : String? {
        // Returns null if provider, its qualification or that qualification's code is null;
        // otherwise it returns the code's text.
        return provider?.qualification?.code?.text
    }

}
