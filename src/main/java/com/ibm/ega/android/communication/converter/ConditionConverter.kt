/*
 * Turns a ConditionDTO into a condition model in one direction only. Each nested DTO part goes
 * through an injected converter, and the result is wrapped with meta data when the DTO has some.
 * It is then specialised as a sick leave or an encounter diagnosis based on its codes. Lists
 * absent in the DTO become empty lists, and absent single values stay null.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.common.util.takeIfNotEmpty
import com.ibm.ega.android.communication.models.dto.ConditionDTO
import com.ibm.ega.android.communication.models.items.ContainedOrganization
import com.ibm.ega.android.communication.models.items.ContainedPractitioner
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.FhirResource
import com.ibm.ega.android.communication.models.items.condition.Condition
import com.ibm.ega.android.communication.models.items.condition.ConditionBodySite
import com.ibm.ega.android.communication.models.items.condition.ConditionCategory
import com.ibm.ega.android.communication.models.items.condition.ConditionClinicalStatus
import com.ibm.ega.android.communication.models.items.condition.ConditionContract
import com.ibm.ega.android.communication.models.items.condition.ConditionContractCode
import com.ibm.ega.android.communication.models.items.condition.ConditionEncounterDiagnosis
import com.ibm.ega.android.communication.models.items.condition.ConditionResource
import com.ibm.ega.android.communication.models.items.condition.ConditionSickLeave
import com.ibm.ega.android.communication.models.items.condition.ContainedCondition

import dagger.Lazy

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConditionConverter @Inject constructor(
    private val metaConverter: MetaConverter,
    private val codeableConceptConverter: CodeableConceptConverter,
    private val conditionVerificationStatusConverter: ConditionVerificationStatusConverter,
    private val referenceConverter: ReferenceConverter,
    private val fhirResourceConverterLazy: Lazy<FhirResourceConverter>,
    private val periodConverter: PeriodConverter,
    private val extensionConverter: ExtensionConverter,
    private val evidenceConverter: EvidenceConverter
) : ModelConverter<ConditionDTO, ConditionContract> {

    companion object {
        // Category code marking a condition as an encounter diagnosis
        const val CATEGORY_ENCOUNTER_DIAGNOSIS = "encounter-diagnosis"
        // Condition code marking a condition as a sick leave
        const val CODE_SICKLEAVE = "C0242807"
    }

    /**
     * Resolved through dagger's Lazy, so the FhirResourceConverter is obtained on first access
     * rather than when this converter is constructed.
     */
    private val fhirResourceConverter: FhirResourceConverter
        get() = fhirResourceConverterLazy.get()

    override fun to(objFrom: ConditionDTO): ConditionContract {
        // Converted once here because the same lists feed both the ContainedCondition and, for
        // sick leaves, wrapAsSickLeave.
        val extensions: List<Extension> = objFrom.extension?.map { extensionConverter.to(it) } ?: emptyList()
        val contained: List<FhirResource> = objFrom.contained?.map { fhirResourceConverter.to(it) } ?: emptyList()

        return ContainedCondition(
            objFrom.id,
            contained,
            extensions,
            objFrom.category?.map { ConditionCategory(codeableConceptConverter.to(it)) } ?: emptyList(),
            objFrom.subject?.let { referenceConverter.to(it) },
            objFrom.code?.let { ConditionContractCode(codeableConceptConverter.to(it)) },
            objFrom.verificationStatus?.decoded?.let { conditionVerificationStatusConverter.to(it) },
            objFrom.clinicalStatus?.decoded?.let { ConditionClinicalStatus.resolveString(it) },
            objFrom.bodySite?.map { ConditionBodySite(codeableConceptConverter.to(it)) } ?: emptyList(),
            objFrom.onsetPeriod?.let { periodConverter.to(it) },
            objFrom.evidence?.map { evidenceConverter.to(it) } ?: emptyList(),
            objFrom.asserter?.let { referenceConverter.to(it) }
        ).run {
            // The condition is wrapped in a Condition only when meta information exists; that
            // Condition takes the id twice and falls back to "NONE" when the DTO has no id.
            // Otherwise the ContainedCondition passes on unchanged.
            objFrom.metaInformation?.let {
                Condition(
                    this,
                    objFrom.id ?: "NONE",
                    objFrom.id ?: "NONE",
                    meta = metaConverter.to(it)
                )
            } ?: this
        }.run {
            // Sick leave is tested first, so a condition with code C0242807 and category
            // encounter-diagnosis becomes a ConditionSickLeave. The cast relies on whichever
            // object reaches this point being a ConditionResource.
            if (isSickLeave(this)) {
                wrapAsSickLeave(this as ConditionResource, extensions, contained)
            } else if (isEncounterDiagnosis(this)) {
                ConditionEncounterDiagnosis(this)
            } else {
                this
            }
        }
    }

    /**
     * Only the first coding of the code decides. A missing code or coding list gives null, which
     * never equals the constant, so the result is false; takeIfNotEmpty guards first(), which
     * would throw on an empty list.
     */
    private fun isSickLeave(condition: ConditionContract): Boolean =
        condition.code?.coding
            ?.takeIfNotEmpty()
            ?.first()
            ?.code == CODE_SICKLEAVE

    /**
     * Only the first category's first coding decides; for example, categories
     * [[encounter-diagnosis], [other]] match but [[other], [encounter-diagnosis]] do not.
     */
    private fun isEncounterDiagnosis(condition: ConditionContract): Boolean =
        condition.category
            .takeIfNotEmpty()
            ?.first()
            ?.coding
            ?.takeIfNotEmpty()
            ?.first()
            ?.code == CATEGORY_ENCOUNTER_DIAGNOSIS

    /**
     * The organization is the contained resource whose reference string equals the
     * asserting-organization extension's reference. Duration and origin come from the first
     * extension with their URL, and the practitioner is the contained resource whose id equals the
     * asserter's id. A match of the wrong type yields null through as?.
     */
    private fun wrapAsSickLeave(condition: ConditionResource, extensions: List<Extension>, contained: List<FhirResource>) =
        ConditionSickLeave(
            condition,
            // contained resources referenced by any evidence detail of the condition
            contained.filter { resource ->
                condition.evidence.any { evidence ->
                    evidence?.detail?.any { detail ->
                        detail?.reference?.let { it == resource.toReference()?.reference } == true
                    } == true
                }
            },
            contained.firstOrNull { resource ->
                extensions
                    .firstOrNull { it.url == Extension.Urls.CONDITION_ASSERTING_ORGANIZATION.value }
                    ?.valueReference
                    ?.reference
                    ?.let { it == resource.toReference()?.reference } == true
            } as? ContainedOrganization,
            extensions.firstOrNull { it.url == Extension.Urls.CONDITION_DURATION.value }?.valuePositiveInt,
            contained.firstOrNull { it.id == condition.asserter?.id } as? ContainedPractitioner,
            extensions.firstOrNull { it.url == Extension.Urls.CONDITION_ORIGIN.value }?.valueCoding
        )

    /**
     * Always throws, so callers can only use the DTO-to-model direction.
     */
    override fun from(objOf: ConditionContract): ConditionDTO {
        throw UnsupportedOperationException("ContainedCondition can not be mapped to ConditionDTO")
    }
}
