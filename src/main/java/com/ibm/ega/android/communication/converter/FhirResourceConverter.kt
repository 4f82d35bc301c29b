package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.dto.AllergyIntoleranceDTO
import com.ibm.ega.android.communication.models.dto.ConditionDTO
import com.ibm.ega.android.communication.models.dto.ContainedOrganizationDTO
import com.ibm.ega.android.communication.models.dto.ContainedPractitionerDTO
import com.ibm.ega.android.communication.models.dto.FhirResourceDTO
import com.ibm.ega.android.communication.models.dto.ListDTO
import com.ibm.ega.android.communication.models.dto.MedicationStatementDTO
import com.ibm.ega.android.communication.models.dto.ObservationDTO
import com.ibm.ega.android.communication.models.dto.PatientDTO
import com.ibm.ega.android.communication.models.items.AllergyIntolerance
import com.ibm.ega.android.communication.models.items.ContainedOrganization
import com.ibm.ega.android.communication.models.items.ContainedPractitioner
import com.ibm.ega.android.communication.models.items.FhirResource
import com.ibm.ega.android.communication.models.items.ListItem
import com.ibm.ega.android.communication.models.items.MedicationStatement
import com.ibm.ega.android.communication.models.items.Observation
import com.ibm.ega.android.communication.models.items.Patient
import com.ibm.ega.android.communication.models.items.condition.ContainedCondition

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converts the [FhirResourceDTO] to [FhirResource] and the other way around.
 *
 * @property allergyIntoleranceConverter specific converter to convert [AllergyIntoleranceDTO] to [AllergyIntolerance] sub class of [FhirResource]
 * @property conditionConverter specific converter to convert between [ConditionDTO] and [ContainedCondition]
 * @property containedOrganizationConverter specific converter to convert [ContainedOrganizationDTO] to [ContainedOrganization] sub class of [FhirResource]
 * @property containedPractitionerConverter specific converter to convert [ContainedPractitionerDTO] to [ContainedPractitioner] sub class of [FhirResource]
 * @property listItemConverter specific converter to convert [ListDTO] to [ListItem] sub class of [FhirResource]
 * @property patientConverter specific converter to convert [PatientDTO] to [Patient] sub class of [FhirResource]
 * @property observationConverter specific converter to convert [ObservationDTO] to [Observation] sub class of [FhirResource]
 * @property medicationStatementConverter specific converter to convert [MedicationStatementDTO] to [MedicationStatement] sub class of [FhirResource]
 */

@Singleton
class FhirResourceConverter @Inject constructor(
    private val allergyIntoleranceConverter: AllergyIntoleranceConverter,
    private val conditionConverter: ConditionConverter,
    private val containedOrganizationConverter: ContainedOrganizationConverter,
    private val containedPractitionerConverter: ContainedPractitionerConverter,
    private val listItemConverter: ListItemConverter,
    private val patientConverter: PatientConverter,
    private val observationConverter: ObservationConverter,
    private val medicationStatementConverter: MedicationStatementConverter

) : ModelConverter<FhirResourceDTO, FhirResource> {

    /**
     * Picks the sub-converter by runtime type. Kotlin takes the first matching branch, so a DTO
     * subtype would have to sit above any supertype it extends. Any DTO not listed here raises
     * NetworkError.MappingException with its class name. A new resource type therefore needs a
     * branch both here and in from.
     */
    override fun to(objFrom: FhirResourceDTO): FhirResource = when (objFrom) {
        is AllergyIntoleranceDTO -> allergyIntoleranceConverter.to(objFrom)
        is ConditionDTO -> conditionConverter.to(objFrom)
        is ContainedOrganizationDTO -> containedOrganizationConverter.to(objFrom)
        is ContainedPractitionerDTO -> containedPractitionerConverter.to(objFrom)
        is ListDTO -> listItemConverter.to(objFrom)
        is PatientDTO -> patientConverter.to(objFrom)
        is ObservationDTO -> observationConverter.to(objFrom)
        is MedicationStatementDTO -> medicationStatementConverter.to(objFrom)
        else -> throw NetworkError.MappingException("Unknown FhirResourceDTO ${objFrom::class.java.name}")
    }

    /**
     * This mirrors to: ContainedCondition goes back through conditionConverter, and the same
     * first-match ordering applies. An unlisted model type raises NetworkError.MappingException
     * naming its runtime class.
     */
    override fun from(objOf: FhirResource): FhirResourceDTO = when (objOf) {
        is AllergyIntolerance -> allergyIntoleranceConverter.from(objOf)
        is ContainedCondition -> conditionConverter.from(objOf)
        is ContainedOrganization -> containedOrganizationConverter.from(objOf)
        is ContainedPractitioner -> containedPractitionerConverter.from(objOf)
        is ListItem -> listItemConverter.from(objOf)
        is Patient -> patientConverter.from(objOf)
        is Observation -> observationConverter.from(objOf)
        is MedicationStatement -> medicationStatementConverter.from(objOf)
        else -> throw NetworkError.MappingException("Unknown FhirResourceDTO ${objOf::class.java.name}")
    }
}
