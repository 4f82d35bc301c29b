/*
 * Converts observations between the DTO form, whose scalar fields are read through decoded, and
 * the Observation item. Each nested structure is handed to an injected converter. The to direction
 * decodes scalars and delegates subject, code, category, value concept, quantity, components and
 * extensions. The from direction encodes scalars with plainStringToBase64Value and delegates the
 * same nested fields back. Neither direction keeps any state.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.dto.ObservationDTO
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.Observation
import com.ibm.ega.android.communication.models.items.ObservationCategory
import com.ibm.ega.android.communication.models.items.ObservationCode
import com.ibm.ega.android.communication.models.items.ObservationValueCodeableConcept
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ObservationConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val quantityConverter: QuantityConverter,
    private val referenceConverter: ReferenceConverter,
    private val componentConverter: ComponentConverter,
    private val extensionConverter: ExtensionConverter
) : ModelConverter<ObservationDTO, Observation> {

    override fun to(objFrom: ObservationDTO): Observation {
        // Status and subject are required. A null in either aborts the mapping with a
        // MappingException before any nested converter runs.
        val status = objFrom.status ?: throw NetworkError.MappingException("status is null in ObservationDTO")
        val subject = objFrom.subject ?: throw NetworkError.MappingException("subject is null in ObservationDTO")
        val id = objFrom.id
        val statusEncoded = status.decoded
        // The timestamp must carry an offset, e.g. 2020-01-02T10:00:00+01:00. A string without one
        // makes parse throw DateTimeParseException, while a missing value just gives null.
        val effectiveDatetime = objFrom.effectiveDateTime?.decoded?.let {
            ZonedDateTime.parse(it, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        }
        // Subject was null-checked above, so the reference converter always receives a value.
        val resource = referenceConverter.to(subject)
        val code = objFrom.code?.let { ObservationCode(codeableConceptConverter.to(it)) }
        // Missing category, component and extension lists map to empty lists rather than null.
        val category = objFrom.category?.map { ObservationCategory(codeableConceptConverter.to(it)) } ?: emptyList()
        val codeableConcept = objFrom.valueCodeableConcept?.let { ObservationValueCodeableConcept(codeableConceptConverter.to(it)) }
        val valueString = objFrom.valueString?.decoded
        // toBoolean yields true only for "true", ignoring case. Any other decoded text, e.g.
        // "yes", becomes false.
        val valueBoolean = objFrom.valueBoolean?.decoded?.toBoolean()
        val quantity = objFrom.valueQuantity?.let { quantityConverter.to(it) }
        val components = objFrom.component?.map { componentConverter.to(it) } ?: emptyList()
        val extensions: List<Extension> = objFrom.extension?.map { extensionConverter.to(it) } ?: emptyList()
        return Observation(
            id = id,
            status = statusEncoded,
            effectiveDateTime = effectiveDatetime,
            subject = resource,
            code = code,
            category = category,
            valueCodeableConcept = codeableConcept,
            valueString = valueString,
            valueBoolean = valueBoolean,
            valueQuantity = quantity,
            component = components,
            extension = extensions
        )
    }

    /**
     * Nullable scalars stay null in the DTO. Id and resourceType are copied without encoding.
     */
    override fun from(objOf: Observation): ObservationDTO {
        // EffectiveDateTime is first turned into its DTO string by toDtoValue and then encoded.
        // ValueBoolean is encoded from its toString text, "true" or "false", which is what to
        // reads back.
        return ObservationDTO(
            resourceType = objOf.resourceType,
            id = objOf.id,
            status = objOf.status?.run { this.plainStringToBase64Value() },
            effectiveDateTime = objOf.effectiveDateTime?.run { this.toDtoValue() }?.run { this.plainStringToBase64Value() },
            subject = objOf.subject?.let { referenceConverter.from(it) },
            code = objOf.code?.let { codeableConceptConverter.from(it) },
            category = objOf.category.map { codeableConceptConverter.from(it) },
            valueCodeableConcept = objOf.valueCodeableConcept?.let { codeableConceptConverter.from(it) },
            valueString = objOf.valueString?.run { this.plainStringToBase64Value() },
            valueBoolean = objOf.valueBoolean?.run { this.toString().plainStringToBase64Value() },
            valueQuantity = objOf.valueQuantity?.let { quantityConverter.from(it) },
            component = objOf.component.map { componentConverter.from(it) },
            extension = objOf.extension.map { extensionConverter.from(it) }
        )
    }
}
