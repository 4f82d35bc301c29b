package com.ibm.ega.android.procedure.models.item

import arrow.core.Either
import com.ibm.ega.android.common.EgaError

/**
 * Data class used for interacting with encounter related collection of procedures
 *
 * @param encounterId encounter identifier
 * @param procedures list of procedures associated with the encounter
 */
data class ProceduresByEncounter(
    val encounterId: String,
    val procedures: List<Either<EgaError, Procedure>>
)
