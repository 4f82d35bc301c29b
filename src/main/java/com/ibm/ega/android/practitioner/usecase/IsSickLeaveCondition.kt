/*
 * Type test for sick-leave conditions; it pairs with ToSickLeaveCondition, whose unchecked cast is
 * valid only for items that pass here.
 */
package com.ibm.ega.android.practitioner.usecase

import com.ibm.ega.android.communication.models.items.condition.ConditionResource
import com.ibm.ega.android.communication.models.items.condition.ConditionSickLeave
import io.reactivex.functions.Predicate

/**
 * Predicate to filter [ConditionSickLeave] from [ConditionResource].
 */
object IsSickLeaveCondition : Predicate<ConditionResource> {
    override fun test(it: ConditionResource): Boolean = it is ConditionSickLeave
}
