/*
 * Pairs one Encounter with one Procedure as a single immutable value.
 */
package com.ibm.ega.android.procedure.models.item

import com.ibm.ega.encounter.models.encounter.item.Encounter

data class EncounterProcedure(
        val encounter: Encounter,
        val procedure: Procedure
)
