/*
 * Turns an EncounterDTO into an Encounter model; the reverse direction is refused with an
 * exception. The DTO's contained resources are converted first. The diagnosis entries and the
 * hospitalization extensions then refer to those resources by id with a leading "#", and the
 * private finders resolve them against that list. The result is split between top-level Encounter
 * fields and a HospitalData block. No state is kept between calls; each conversion relies only on
 * the injected converters.
 */
package com.ibm.ega.encounter.converter

import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ExtensionConverter
import com.ibm.ega.android.communication.converter.FhirResourceConverter
import com.ibm.ega.android.communication.converter.IdentifierConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.OrganizationConverter
import com.ibm.ega.android.communication.converter.PeriodConverter
import com.ibm.ega.android.communication.converter.PractitionerConverter
import com.ibm.ega.android.communication.converter.coding.CodingConverter
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.ContainedOrganization
import com.ibm.ega.android.communication.models.items.ContainedPractitioner
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.FhirResource
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.condition.ConditionEncounterDiagnosis
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encounter.exception.EncounterReadOnlyException
import com.ibm.ega.encounter.models.encounter.dto.EncounterDTO
import com.ibm.ega.encounter.models.encounter.item.Encounter
import com.ibm.ega.encounter.models.encounter.item.ExtensionHospitalization
import com.ibm.ega.encounter.models.encounter.item.HospitalData
import com.ibm.ega.encounter.models.encounter.item.HospitalService
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.Pair

/**
 * Converter object for an [Encounter].
 */
@Singleton
class EncounterConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val encounterStatusConverter: EncounterStatusConverter,
    private val extensionConverter: ExtensionConverter,
    private val extensionHospitalizationConverter: ExtensionHospitalizationConverter,
    private val fhirResourceConverter: FhirResourceConverter,
    private val hospitalizationConverter: HospitalizationConverter,
    private val identifierConverter: IdentifierConverter,
    private val metaConverter: ModelConverter<MetaDTO, Meta>,
    private val organizationConverter: OrganizationConverter,
    private val periodConverter: PeriodConverter,
    private val practitionerConverter: PractitionerConverter,
    private val codingConverter: CodingConverter
) : ModelConverter<EncounterDTO, Encounter> {

    /**
     * The contained list is built first because every later lookup (diagnoses, transferring
     * organization, department and practitioner) searches it. Admission and discharge dates are
     * the local-date parts of the converted period's start and end, so a missing period leaves
     * both null. The transferring values come from the converted extensionHospitalization.
     * Discharge and admission departments are read straight from the raw _hospitalization
     * extensions. Only admission departments with a non-null display are kept, and an absent
     * extension list gives an empty list.
     */
    override fun to(objFrom: EncounterDTO): Encounter {

        // Parse contained resources.
        val contained = objFrom.contained.orEmpty().map { fhirResourceConverter.to(it) }

        // Parse diagnosis objects (primary and secondary). Search in [contained] resources to get the diagnosis objects.
        val (diagnosis, secondaryDiagnoses) = findDiagnoses(objFrom, contained)

        // Parse extension hospitalization.
        val extensionHospitalization: ExtensionHospitalization? =
            objFrom._hospitalization?.let { extensionHospitalizationConverter.to(it) }

        // Search for transferring organization and department in contained resources.
        var (transferringOrganization, transferringDepartment) = extensionHospitalization?.extension?.let {
            // Runs only when both the converted hospitalization extension and its extension list
            // exist. Otherwise the let yields null, and the private orEmpty turns that into
            // Pair(null, null), so both destructured values become null.
            findTransferringOrganizationAndDepartment(
                it, contained
            )
        }.orEmpty()

        // Parse outer encounter period.
        val encounterPeriod = objFrom.period?.let { periodConverter.to(it) }

        // Search for transferring practitioner in contained resources.
        val transferringPractitioner = extensionHospitalization?.extension?.let {
            // Yields null when there is no hospitalization extension list, or when no admit-source
            // reference resolves to a contained practitioner.
            findTransferringPractitioner(
                it, contained
            )
        }

        // Search for "Fall-/Behandlungs-Nummer" identifier.
        val identifier: String? = objFrom.identifier?.find { id ->
            id.system == "http://hl7.org/fhir/v2/0203"
        }?.value?.decoded

        // Get admission date.
        val admissionDate = encounterPeriod?.start?.toLocalDate()

        // Get discharge date.
        val dischargeDate = encounterPeriod?.end?.toLocalDate()

        // Get discharge department.
        val dischargeDepartment =
            objFrom._hospitalization?.extension?.find { extension -> extension.url == Extension.Urls.ENCOUNTER_DISCHARGE_DEPARTMENT.value }?.valueCoding?.display?.decoded

        // Get admission departments.
        val admissionDepartments =
            objFrom._hospitalization?.extension
                ?.filter { extension -> extension.url == Extension.Urls.ENCOUNTER_DEPARTMENT.value && extension.valueCoding?.display != null }
                ?.map { extension -> extension.valueCoding!!.display!!.decoded } ?: listOf()

        // Without an id, both localIdentifier and identifier become "NONE". Only the first
        // participant becomes the practitioner, with its meta removed and its server flag set to
        // Empty. organization and hospital.careProvider are converted separately from the same
        // serviceProvider.
        return Encounter(
            localIdentifier = objFrom.id ?: "NONE",
            identifier = objFrom.id ?: "NONE",
            type = objFrom.type?.let { type -> codeableConceptConverter.to(type) },
            period = encounterPeriod,
            status = objFrom.status?.decoded?.let { status -> encounterStatusConverter.to(status) },
            practitioner = objFrom.participant?.firstOrNull()?.individual?.let { individual -> practitionerConverter.to(individual).copy(meta = null, serverFlag = ServerFlag.Empty) },
            organization = objFrom.serviceProvider?.let { serviceProvider -> organizationConverter.to(serviceProvider) },
            hospital = HospitalData(
                transferringOrganization = transferringOrganization,
                transferringDepartment = transferringDepartment,
                transferringPractitioner = transferringPractitioner,
                admissionNumber = identifier,
                admissionDate = admissionDate,
                dischargeDate = dischargeDate,
                dischargeDepartment = dischargeDepartment,
                additionalDepartment = admissionDepartments,
                principalDiagnosis = diagnosis,
                secondaryDiagnosis = secondaryDiagnoses,
                careProvider = objFrom.serviceProvider?.let { serviceProvider -> organizationConverter.to(serviceProvider) },
                typeOfStay = objFrom.`class`?.let { resourceClass -> codingConverter.to(resourceClass) },
                typeOfService = objFrom.type?.let { type -> HospitalService(codeableConceptConverter.to(type)) },
                hospitalization = objFrom.hospitalization?.let { hospitalization -> hospitalizationConverter.to(hospitalization) },
                extension = objFrom.extension?.map { extension -> extensionConverter.to(extension) }.orEmpty(),
                identifier = objFrom.identifier?.map { identifier -> identifierConverter.to(identifier) }.orEmpty(),
                extensionHospitalization = extensionHospitalization
            ),
            meta = objFrom.metaInformation?.let { metaInformation -> metaConverter.to(metaInformation) }
        )
    }

    /**
     * Searches for the diagnoses in the [contained] resources based on the [encounterDTO].
     * Returns a [Pair] with the first item being a list of the primary diagnoses (rank 1) and the second one
     * being a list of all secondary diagnoses.
     */
    private fun findDiagnoses(
        encounterDTO: EncounterDTO, contained: List<FhirResource>
    ): Pair<List<ConditionEncounterDiagnosis>, List<ConditionEncounterDiagnosis>> {
        // Output order follows the order of encounterDTO.diagnosis, not the order of the contained
        // list.
        val primaryDiagnoses = mutableListOf<ConditionEncounterDiagnosis>()
        val secondaryDiagnoses = mutableListOf<ConditionEncounterDiagnosis>()
        // A null diagnosis list returns two empty lists. A condition referenced by two entries is
        // added twice.
        encounterDTO.diagnosis?.forEach { diagnosisDTO ->
            val diagnosis = contained.find { fhirResource ->
                fhirResource.id == diagnosisDTO.condition?.reference?.replace(
                    "#",
                    ""
                )
            } as? ConditionEncounterDiagnosis

            // Entries whose reference matches no contained id, or matches a resource that is not a
            // ConditionEncounterDiagnosis, are skipped, because the safe cast yields null.
            diagnosis?.let {
                // Only a rank that parses to exactly 1 counts as primary. For example, rank "1"
                // goes to primary, while "2", a non-numeric "x" or a missing rank all fall to the
                // else branch and become secondary.
                when (diagnosisDTO.rank?.decoded?.toIntOrNull()) {
                    1 -> primaryDiagnoses.add(diagnosis)
                    else -> secondaryDiagnoses.add(diagnosis)
                }
            }
        }
        // The first component feeds principalDiagnosis and the second feeds secondaryDiagnosis in
        // the returned HospitalData.
        return Pair(primaryDiagnoses, secondaryDiagnoses)
    }

    /**
     * Resolves the admit-source extensions against the contained resources and returns the first
     * one that points to a practitioner. A reference such as "#p1" has every "#" removed and is
     * compared with the id "p1".
     */
    private fun findTransferringPractitioner(
        extensions: List<Extension>, contained: List<FhirResource>
    ): ContainedPractitioner? {
        // The find predicate already requires a ContainedPractitioner, so an id match on another
        // resource type is passed over rather than returned.
        extensions.filter { extension ->
            extension.url == Extension.Urls.ENCOUNTER_ADMIT_SOURCE_RESOURCE.value
        }.forEach { extension ->
            val containedResource = contained.find { containedResource ->
                containedResource.id == extension.valueReference?.reference?.replace(
                    "#",
                    ""
                ) && containedResource is ContainedPractitioner
            }
            if (containedResource != null) {
                // The cast cannot fail because the predicate checked the type. This return leaves
                // the whole function, since forEach is inline, so later matching extensions are
                // not examined.
                return containedResource as ContainedPractitioner
            }
        }
        // Reached when no admit-source extension resolves to a contained practitioner, including
        // when the list is empty.
        return null
    }

    /**
     * Scans every admit-source extension that resolves to a contained organization, and takes the
     * department from that same extension's coding display. A department is therefore only picked
     * up when its extension also references a contained organization.
     */
    private fun findTransferringOrganizationAndDepartment(
        extensions: List<Extension>, contained: List<FhirResource>
    ): Pair<ContainedOrganization?, String?> {
        var transferringOrganization: ContainedOrganization? = null
        var transferringDepartment: String? = null
        // All matching extensions are visited and nothing returns early, so later matches
        // overwrite earlier ones.
        extensions.filter { extension ->
            extension.url == Extension.Urls.ENCOUNTER_ADMIT_SOURCE_RESOURCE.value
        }.forEach { extension ->
            val containedResource = contained.find { containedResource ->
                containedResource.id == extension.valueReference?.reference?.replace(
                    "#",
                    ""
                ) && containedResource is ContainedOrganization
            }
            // Each resolved extension replaces the organization, but replaces the department only
            // when its display is non-null. For example, extension A (org1, "Cardio") followed by
            // extension B (org2, no display) yields org2 with "Cardio".
            if (containedResource != null) {
                if (containedResource is ContainedOrganization) transferringOrganization =
                    containedResource
                if (extension.valueCoding?.display != null) transferringDepartment =
                    extension.valueCoding?.display
            }
        }
        // Either component may be null independently; with no resolvable extensions both are null.
        return Pair(transferringOrganization, transferringDepartment)
    }

    /**
     * Lets a missing Pair be destructured, giving null for both parts. It is private, so it only
     * affects calls inside this class.
     */
    private fun <A, B> Pair<A?, B?>?.orEmpty() = this ?: Pair(null, null)

    /**
     * Encounters are read-only in this direction: every call throws EncounterReadOnlyException and
     * no DTO is ever produced.
     */
    override fun from(objOf: Encounter): EncounterDTO {
        throw EncounterReadOnlyException
    }
}
