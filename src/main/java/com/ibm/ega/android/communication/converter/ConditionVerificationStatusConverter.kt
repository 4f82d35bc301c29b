/*
 * Maps verification status strings to ConditionVerificationStatus and back through each entry's
 * rawType.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.items.condition.ConditionVerificationStatus

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConditionVerificationStatusConverter @Inject constructor() :
    ModelConverter<String, ConditionVerificationStatus> {

    /**
     * Needs an exact match on rawType; an unknown string throws IllegalArgumentException, which
     * propagates out of ConditionConverter.to.
     */
    override fun to(objFrom: String): ConditionVerificationStatus =
        ConditionVerificationStatus.values().firstOrNull {
            it.rawType == objFrom
        } ?: throw IllegalArgumentException("There is no ConditionVerificationStatus for $objFrom.")

    override fun from(objOf: ConditionVerificationStatus): String = objOf.rawType
}
