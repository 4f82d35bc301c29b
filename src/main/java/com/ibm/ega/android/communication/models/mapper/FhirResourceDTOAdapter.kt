/*
 * Maps FHIR resources between JSON and DTO objects with Gson, choosing the concrete DTO class for
 * each resource. Reading dispatches on the JSON "resourceType" string, while writing dispatches on
 * the object's runtime subclass and checks its resourceType only for null. Both directions hand
 * the real work back to the Gson context with a concrete subtype, so this adapter only decides
 * which class applies. The private reified helper turns a Kotlin type argument into the Type that
 * the context needs.
 */
package com.ibm.ega.android.communication.models.mapper

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.FhirResourceType
import com.ibm.ega.android.communication.models.dto.AllergyIntoleranceDTO
import com.ibm.ega.android.communication.models.dto.ConditionDTO
import com.ibm.ega.android.communication.models.dto.ContainedOrganizationDTO
import com.ibm.ega.android.communication.models.dto.ContainedPractitionerDTO
import com.ibm.ega.android.communication.models.dto.FhirResourceDTO
import com.ibm.ega.android.communication.models.dto.ListDTO
import com.ibm.ega.android.communication.models.dto.MedicationStatementDTO
import com.ibm.ega.android.communication.models.dto.ObservationDTO
import com.ibm.ega.android.communication.models.dto.PatientDTO
import java.lang.reflect.Type

/**
 * Deserialize and serialize a [FhirResourceDTO]. It depends on the type of resource which [FhirResourceDTO]
 * is deserialized or serialized.
 */
internal object FhirResourceDTOAdapter :
    JsonDeserializer<FhirResourceDTO>,
    JsonSerializer<FhirResourceDTO> {

    /**
     * Resolves the resource's subtype from its "resourceType" member and lets the context
     * deserialize the whole object as that subtype; an absent member raises a MappingException.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): FhirResourceDTO {
        // Gson's asJsonObject throws an IllegalStateException when the element is an array,
        // primitive or JSON null, so only objects get past this line.
        val fhirJson = json.asJsonObject
        val resourceType =
            fhirJson.get("resourceType")?.asString ?: throw NetworkError.MappingException("Object of type FhirResourceDTO did not contain a resourceType")

        // The when has no else branch, yet it is used as an expression, so Kotlin requires it to
        // cover every FhirResourceType value. A new value added there stops compiling until it
        // gets a branch here.
        return when (FhirResourceType.fromString(resourceType)) {
            FhirResourceType.ALLERGY_INTOLERANCE -> fhirJson.deserializeGeneric<AllergyIntoleranceDTO>(context)
            FhirResourceType.CONDITION -> fhirJson.deserializeGeneric<ConditionDTO>(context)
            FhirResourceType.LIST -> fhirJson.deserializeGeneric<ListDTO>(context)

            FhirResourceType.OBSERVATION -> fhirJson.deserializeGeneric<ObservationDTO>(context)
            FhirResourceType.ORGANIZATION -> fhirJson.deserializeGeneric<ContainedOrganizationDTO>(
                context
            )
            FhirResourceType.PATIENT -> fhirJson.deserializeGeneric<PatientDTO>(context)

            FhirResourceType.PRACTITIONER -> fhirJson.deserializeGeneric<ContainedPractitionerDTO>(
                context
            )

            FhirResourceType.MEDICATION_STATEMENT -> fhirJson.deserializeGeneric<MedicationStatementDTO>(
                context
            )
        }
    }

    /**
     * Chooses the concrete class from the runtime type of src so the context writes that subtype's
     * fields. A null resourceType or an unlisted subclass both raise a MappingException.
     */
    override fun serialize(
        src: FhirResourceDTO,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // The resourceType value is only tested for null here; which branch runs depends solely on
        // the class of src.
        return src.resourceType?.let {
            when (src) {
                is AllergyIntoleranceDTO -> context.serialize(src, AllergyIntoleranceDTO::class.java)
                is ConditionDTO -> context.serialize(src, ConditionDTO::class.java)
                is ListDTO -> context.serialize(src, ListDTO::class.java)

                is ObservationDTO -> context.serialize(src, ObservationDTO::class.java)
                is ContainedOrganizationDTO -> context.serialize(src, ContainedOrganizationDTO::class.java)
                is PatientDTO -> context.serialize(src, PatientDTO::class.java)

                is ContainedPractitionerDTO -> context.serialize(src, ContainedPractitionerDTO::class.java)

                is MedicationStatementDTO -> context.serialize(src, MedicationStatementDTO::class.java)
                else -> throw NetworkError.MappingException("No FhirResourceDTO mapping defined for ${src.resourceType}.")
            }
        } ?: throw NetworkError.MappingException("Object of type FhirResourceDTO did not contain a resourceType")
    }

    /**
     * The anonymous TypeToken subclass keeps the reified T, including any generic arguments, as a
     * Type that the context can resolve.
     */
    private inline fun <reified T> JsonElement.deserializeGeneric(context: JsonDeserializationContext): T {
        return context.deserialize(this, object : TypeToken<T>() {}.type)
    }
}
