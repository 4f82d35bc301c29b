/*
 * Declares the FHIR condition fields as read-only properties on top of FhirResource. Condition and
 * ConditionEncounterDiagnosis implement it by delegating to a wrapped contract.
 */
package com.ibm.ega.android.communication.models.items.condition

import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Evidence
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.FhirResource
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.items.Reference

/**
 * Condition contract defined by FHIR standard.
 */
interface ConditionContract : FhirResource {
    val asserter: Reference?
    val bodySite: List<CodeableConcept>
    /**
     * Categories use the ConditionCategory type, while bodySite stays a plain CodeableConcept
     * list.
     */
    val category: List<ConditionCategory>
    /**
     * This property is nullable, as are code and verificationStatus. The list properties are
     * non-null, so an absent value shows up as an empty list.
     */
    val clinicalStatus: ConditionClinicalStatus?
    val code: ConditionContractCode?
    val contained: List<FhirResource>
    val evidence: List<Evidence>
    val extension: List<Extension>
    val onsetPeriod: Period?
    val subject: Reference?
    val verificationStatus: ConditionVerificationStatus?
}
