/*
 * Presents a condition with extra sick leave details while behaving as the wrapped
 * ConditionResource. Every inherited property and method simply forwards to condition, so reads,
 * copies, identifiers and references all come from the wrapped resource. The extra constructor
 * values (evidenceResources, organization, duration, practitioner, conditionOrigin) are held only
 * here and never reach the delegated members. As a data class, equals, hashCode and copy use the
 * six constructor values, not the forwarded getters.
 */
package com.ibm.ega.android.communication.models.items.condition

import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.ContainedOrganization
import com.ibm.ega.android.communication.models.items.ContainedPractitioner
import com.ibm.ega.android.communication.models.items.Evidence
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.FhirResource
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.items.Reference

/**
 * Wraps a [ConditionResource] with sick leave data; all [ConditionResource] members delegate to [condition].
 */
data class ConditionSickLeave(val condition: ConditionResource,
                              val evidenceResources: List<FhirResource>,
                              val organization: ContainedOrganization?,
                              val duration: Int?,
                              val practitioner: ContainedPractitioner?,
                              val conditionOrigin: Coding?) : ConditionResource {

    override val asserter: Reference?
        get() = condition.asserter

    override val bodySite: List<CodeableConcept>
        get() = condition.bodySite

    override val category: List<ConditionCategory>
        get() = condition.category

    override val clinicalStatus: ConditionClinicalStatus?
        get() = condition.clinicalStatus

    override val code: ConditionContractCode?
        get() = condition.code

    override val contained: List<FhirResource>
        get() = condition.contained

    /**
     * Comes from the wrapped condition and is kept apart from evidenceResources; neither one fills
     * the other.
     */
    override val evidence: List<Evidence>
        get() = condition.evidence

    override val extension: List<Extension>
        get() = condition.extension

    override val id: String?
        get() = condition.id

    /**
     * Identity values such as this and localIdentifier belong to the wrapped condition, so two
     * wrappers around the same condition report the same identifier.
     */
    override val identifier: String
        get() = condition.identifier

    override val localIdentifier: String
        get() = condition.localIdentifier

    override val meta: Meta?
        get() = condition.meta

    override val onsetPeriod: Period?
        get() = condition.onsetPeriod

    override val resourceType: String
        get() = condition.resourceType

    override val serverFlag: ServerFlag
        get() = condition.serverFlag

    /**
     * The result is the wrapped condition's own copy, not a ConditionSickLeave, so it carries none
     * of this wrapper's sick leave fields.
     */
    override fun copyWithNewServerFlag(serverFlag: ServerFlag): ConditionResource {
        return condition.copyWithNewServerFlag(serverFlag)
    }

    /**
     * As with the server flag copy, the sick leave values are not carried into the returned
     * resource.
     */
    override fun copyWithNewlocalIdentifier(localIdentifier: String): ConditionResource {
        return condition.copyWithNewlocalIdentifier(localIdentifier)
    }

    override val subject: Reference?
        get() = condition.subject

    override val verificationStatus: ConditionVerificationStatus?
        get() = condition.verificationStatus

    override fun provideIdentifier(): String {
        return condition.provideIdentifier()
    }


    /**
     * Any reference built here points at the wrapped condition.
     */
    override fun toReference(): Reference? {
        return condition.toReference()
    }

}
