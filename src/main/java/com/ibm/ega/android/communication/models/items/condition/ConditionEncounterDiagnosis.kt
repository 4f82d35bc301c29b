package com.ibm.ega.android.communication.models.items.condition

/**
 * Condition used as an encounter diagnosis.
 *
 * @param [condition] the wrapped condition all members are delegated to
 */
data class ConditionEncounterDiagnosis(val condition: ConditionContract) :
    ConditionContract by condition
