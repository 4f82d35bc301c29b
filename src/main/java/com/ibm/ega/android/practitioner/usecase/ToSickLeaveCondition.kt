/*
 * Unchecked cast to ConditionSickLeave that throws ClassCastException for any other condition
 * type, so filter with IsSickLeaveCondition first.
 */
package com.ibm.ega.android.practitioner.usecase

import com.ibm.ega.android.communication.models.items.condition.ConditionResource
import com.ibm.ega.android.communication.models.items.condition.ConditionSickLeave
import io.reactivex.functions.Function

/**
 * Casts a [ConditionResource] to [ConditionSickLeave].
 */
object ToSickLeaveCondition : Function<ConditionResource, ConditionSickLeave> {
    override fun apply(it: ConditionResource): ConditionSickLeave = it as ConditionSickLeave
}
