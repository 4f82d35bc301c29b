/*
 * Holds a condition nested inside another resource, with every value passed in through the
 * constructor. Lists default to empty, so a caller has to give only the nullable values. Those
 * values have no defaults, so each one, including id, must be passed explicitly, even when it is
 * null.
 */
package com.ibm.ega.android.communication.models.items.condition

import com.ibm.ega.android.communication.models.FhirResourceType
import com.ibm.ega.android.communication.models.items.Evidence
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.FhirResource
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.items.Reference

/**
 * Condition data object for contained conditions.
 */
data class ContainedCondition(override val id: String?,
                              override val contained: List<FhirResource> = emptyList(),
                              override val extension: List<Extension> = emptyList(),
                              override val category: List<ConditionCategory> = emptyList(),
                              override val subject: Reference?,
                              override val code: ConditionContractCode?,
                              override val verificationStatus: ConditionVerificationStatus?,
                              override val clinicalStatus: ConditionClinicalStatus?,
                              override val bodySite: List<ConditionBodySite> = emptyList(),
                              override val onsetPeriod: Period?,
                              override val evidence: List<Evidence> = emptyList(),
                              override val asserter: Reference?) : ConditionContract {
    /**
     * This is fixed from FhirResourceType.CONDITION and is not a constructor value, so data class
     * equals and copy ignore it.
     */
    override val resourceType: String = FhirResourceType.CONDITION.resourceType
}
