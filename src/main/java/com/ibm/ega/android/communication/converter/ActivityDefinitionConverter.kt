/*
 * Converts between ActivityDefinitionDTO, whose text fields are read through their decoded
 * property, and the ActivityDefinition model by handing each nested structure to one of the
 * injected converters. The to direction unwraps every text field via decoded, and from wraps each
 * plain string back with plainStringToBase64Value. The two directions are independent and share no
 * state beyond the injected converters.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.converter.coding.CodingConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.ActivityDefinitionDTO
import com.ibm.ega.android.communication.models.dto.UsageContextDTO
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionCode
import com.ibm.ega.android.communication.models.items.Range
import com.ibm.ega.android.communication.models.items.Topic
import com.ibm.ega.android.communication.models.items.UsageContext
import com.ibm.ega.android.communication.models.items.UsageValue
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converts between [ActivityDefinitionDTO] and [ActivityDefinition].
 *
 */
@Singleton
class ActivityDefinitionConverter @Inject constructor(
    private val activityStatusConverter: ActivityStatusConverter,
    private val codeableConceptConverter: CodeableConceptConverter,
    private val codingConverter: CodingConverter,
    private val extensionConverter: ExtensionConverter,
    private val quantityConverter: QuantityConverter,
    private val rangeConverter: RangeConverter,
    private val timingConverter: TimingConverter
) : ModelConverter<ActivityDefinitionDTO, ActivityDefinition> {

    /**
     * Every absent DTO field becomes null on the model, except topic and useContext, which fall
     * back to empty lists; a null extension list stays null.
     */
    override fun to(objFrom: ActivityDefinitionDTO): ActivityDefinition {
        // Status is decoded first and only then mapped through activityStatusConverter, so a
        // missing status or a missing decoded value both give a null status.
        return ActivityDefinition(
            status = objFrom.status?.decoded?.let { activityStatusConverter.to(it) },
            url = objFrom.url?.decoded,
            title = objFrom.title?.decoded,
            description = objFrom.description?.decoded,
            topics = objFrom.topic?.map { Topic(codeableConceptConverter.to(it)) } ?: emptyList(),
            code = objFrom.code?.let { ActivityDefinitionCode(codeableConceptConverter.to(it)) },
            timing = objFrom.timingTiming?.let { timingConverter.to(it) },
            usageContext = objFrom.useContext?.map {
                // Each slot of a usage context is converted on its own, so one entry can carry a
                // code, concept, range and quantity together. The range is built here from its low
                // and high quantities via quantityConverter, not via rangeConverter. A range DTO
                // with both bounds null still yields Range(low = null, high = null) rather than
                // null.
                UsageContext(
                    code = it.code?.let { codingDTO -> codingConverter.to(codingDTO) },
                    value = it.valueCodeableConcept?.let { _value -> UsageValue(codeableConceptConverter.to(_value)) },
                    range = it.valueRange?.let { rangeDTO ->
                        Range(
                            low = rangeDTO.low?.let { quantityDTO -> quantityConverter.to(quantityDTO) },
                            high = rangeDTO.high?.let { quantityDTO -> quantityConverter.to(quantityDTO) })
                    },
                    quantity = it.valueQuantity?.let { quantityDTO ->
                        quantityConverter.to(quantityDTO)
                    })
            }
                ?: emptyList(),
            extension = objFrom.extension?.map { extensionConverter.to(it) }
        )
    }

    /**
     * The model's topics and usageContext are non-null, so the DTO always receives lists for topic
     * and useContext, empty when the model has none; only extension can come out null.
     */
    override fun from(objOf: ActivityDefinition): ActivityDefinitionDTO {
        // Status is written from its rawType string, so the enum value's raw text is what gets
        // wrapped.
        return ActivityDefinitionDTO(
            status = objOf.status?.rawType?.let { it.plainStringToBase64Value() },
            url = objOf.url?.let { it.plainStringToBase64Value() },
            title = objOf.title?.let { it.plainStringToBase64Value() },
            description = objOf.description?.let { it.plainStringToBase64Value() },
            topic = objOf.topics.map { codeableConceptConverter.from(it) },
            code = objOf.code?.let { codeableConceptConverter.from(it) },
            timingTiming = objOf.timing?.let { timingConverter.from(it) },
            useContext = objOf.usageContext.map {
                // Unlike the to direction, the range goes through rangeConverter as a whole, and
                // each slot stays null when the model slot is null.
                UsageContextDTO(
                    code = it.code?.let { codingConverter.from(it) },
                    valueRange = it.range?.let { rangeConverter.from(it) },
                    valueCodeableConcept = it.value?.let { codeableConceptConverter.from(it) },
                    valueQuantity = it.quantity?.let { quantityConverter.from(it) })
            },
            extension = objOf.extension?.map { extensionConverter.from(it) }
        )
    }
}
