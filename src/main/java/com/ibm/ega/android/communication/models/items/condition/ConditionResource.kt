package com.ibm.ega.android.communication.models.items.condition

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.ServerFlagProvider

/**
 * Condition interface representation.
 * Holds FHIR condition resource format and provides additional metadata.
 * @see [ConditionContract]
 */
interface ConditionResource : MetaProvider, ServerFlagProvider, EgaIdentifierProvider,
    ConditionContract {
    /**
     * Each returns a copy with one field replaced; the receiver is unchanged, so callers must keep
     * the returned value.
     */
    fun copyWithNewServerFlag(serverFlag: ServerFlag): ConditionResource
    fun copyWithNewlocalIdentifier(localIdentifier: String): ConditionResource
}
