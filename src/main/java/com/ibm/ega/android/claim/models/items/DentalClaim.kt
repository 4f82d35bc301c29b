/*
 * Holds one dental claim as an immutable value: provider, billing period, payment date, total,
 * treatment lines and information entries, plus a server flag that it exposes through
 * ServerFlagProvider.
 */
package com.ibm.ega.android.claim.models.items

import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Information
import com.ibm.ega.android.communication.models.items.Money
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import com.ibm.ega.android.communication.models.items.TermInfo
import org.threeten.bp.ZonedDateTime

/**
 * When omitted, identifier falls back to "NONE" and the flag to ServerFlag.Empty; both lists are
 * non-null but may be empty.
 */
data class DentalClaim(

    val identifier: String = "NONE",

    val termInfo: TermInfo?,

    val providerName: HumanName?,

    val billablePeriod: Period?,

    val providerProfession: String?,

    val datePayment: ZonedDateTime?,

    val treatmentList: List<DentalClaimTreatment>,

    val total: Money?,

    val informationList: List<Information>,

    override val serverFlag: ServerFlag = ServerFlag.Empty
    ) : ServerFlagProvider
