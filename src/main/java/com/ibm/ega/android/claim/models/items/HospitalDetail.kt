/*
 * Pairs an encounter with its hospital claims and procedures. Each list entry is either an
 * EgaError or a value, so errors and results share one list.
 */
package com.ibm.ega.android.claim.models.items

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.encounter.models.encounter.item.Encounter

data class HospitalDetail(
    val encounter: Encounter,
    val hospitalClaim: List<Either<EgaError, HospitalClaim>>,
    val procedure: List<Either<EgaError, Procedure>>
)
