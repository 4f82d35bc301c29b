/*
 * Models one encounter with optional type, period, status, practitioner, organization and hospital
 * data, plus the identifier, meta and server flag its four interfaces require. The completeness
 * flag is computed once from the practitioner. The companion factory builds an empty draft.
 */
package com.ibm.ega.encounter.models.encounter.item

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.IsCompleteProvider
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.communication.models.items.ServerFlagProvider

/**
 * Only type is mutable. A copy() call recomputes isComplete, but reassigning type leaves it
 * unchanged.
 */
data class Encounter(
    override val localIdentifier: String,
    override val identifier: String = "NONE",
    var type: CodeableConcept? = null,
    val period: Period? = null,
    val status: EncounterStatus? = null,
    val practitioner: Practitioner?,
    val organization: Organization?,
    val hospital: HospitalData? = null,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val meta: Meta? = null
) : EgaIdentifierProvider, MetaProvider, ServerFlagProvider, IsCompleteProvider {
    // An encounter counts as complete once a practitioner is known
    override val isComplete: Boolean = practitioner != null

    companion object {
        /**
         * The draft gets the Preparing flag, the "NONE" default identifier and no practitioner, so
         * isComplete starts false.
         */
        fun create(localId: String): Encounter {
            return Encounter(
                localIdentifier = localId,
                practitioner = null,
                organization = null,
                serverFlag = ServerFlag.Preparing
            )
        }
    }
}
