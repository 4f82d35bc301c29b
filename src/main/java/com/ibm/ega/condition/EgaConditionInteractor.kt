/*
 * Specialises the generic Interactor to String, ConditionResource and EgaError without adding
 * members.
 */
package com.ibm.ega.condition

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.communication.models.items.condition.ConditionResource

interface EgaConditionInteractor : Interactor<String, ConditionResource, EgaError>
