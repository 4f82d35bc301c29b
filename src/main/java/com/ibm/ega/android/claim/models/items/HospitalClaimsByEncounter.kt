/*
 * Groups one encounter's hospital claims, each entry holding either an EgaError or a claim.
 */
package com.ibm.ega.android.claim.models.items

import arrow.core.Either
import com.ibm.ega.android.common.EgaError

data class HospitalClaimsByEncounter(
    val encounterId: String,
    val hospitalClaims: List<Either<EgaError, HospitalClaim>>
)
