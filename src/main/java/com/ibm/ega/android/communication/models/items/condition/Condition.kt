package com.ibm.ega.android.communication.models.items.condition

import com.ibm.ega.android.communication.models.FhirResourceType
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta

/**
 * Implementation of FHIR condition with metadata.
 * @param [conditionContract] condition as defined by FHIR standard
 * @see ConditionContract
 * @param [localIdentifier] condition's local identifier
 * @param [identifier] condition's identifier
 * @param [serverFlag] condition's server flag
 * @param [meta] condition's meta tag
 */
data class Condition(
    private val conditionContract: ConditionContract,
    override val localIdentifier: String,
    override val identifier: String,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val meta: Meta? = null
) : ConditionContract by conditionContract, ConditionResource {

    /**
     * Declared in the body rather than the constructor, so it stays out of equals, hashCode and
     * copy; every instance reports the condition resource type.
     */
    override val resourceType: String =
        FhirResourceType.CONDITION.resourceType

    /**
     * Both copy helpers return a new instance sharing the same wrapped contract and leave the
     * receiver unchanged.
     */
    override fun copyWithNewServerFlag(serverFlag: ServerFlag): ConditionResource =
        copy(serverFlag = serverFlag)

    override fun copyWithNewlocalIdentifier(localIdentifier: String): ConditionResource =
        copy(localIdentifier = localIdentifier)


}
