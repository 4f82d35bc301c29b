/*
 * Turns an ActivityDefinitionDTOPlain, whose text fields need no decoding, into an
 * ActivityDefinition, using the injected plain converters for codings, quantities, ranges, repeats
 * and extensions. Only this direction is supported; from always throws.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter
import com.ibm.ega.android.communication.models.dto.ActivityDefinitionDTOPlain
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionCode
import com.ibm.ega.android.communication.models.items.Timing
import com.ibm.ega.android.communication.models.items.Topic
import com.ibm.ega.android.communication.models.items.UsageContext
import com.ibm.ega.android.communication.models.items.UsageValue
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converts [ActivityDefinitionDTOPlain] and [ActivityDefinition].
 *
 */
@Singleton
class ActivityDefinitionPlainConverter @Inject constructor(
    private val extensionConverter: ExtensionPlainConverter,
    private val codeableConceptPlainConverter: CodeableConceptPlainConverter,
    private val codingPlainConverter: CodingPlainConverter,
    private val quantityPlainConverter: QuantityPlainConverter,
    private val rangePlainConverter: RangePlainConverter,
    private val repeatPlainConverter: RepeatPlainConverter
) : ModelConverter<ActivityDefinitionDTOPlain, ActivityDefinition> {
    /**
     * Text fields are copied as they are, and status is mapped with toActivityStatus only when
     * present.
     */
    override fun to(objFrom: ActivityDefinitionDTOPlain): ActivityDefinition {
        // Timing is always created, even without timingTiming. For example, an absent timingTiming
        // gives Timing(repeat = null, code = null) instead of a null timing.
        return ActivityDefinition(
            status = objFrom.status?.toActivityStatus(),
            url = objFrom.url,
            title = objFrom.title,
            description = objFrom.description,
            code = objFrom.code?.let { ActivityDefinitionCode(codeableConceptPlainConverter.to(it)) },
            timing = Timing(
                repeat = objFrom.timingTiming?.repeat?.let { repeatPlainConverter.to(it) },
                code = objFrom.timingTiming?.code?.let { codeableConceptPlainConverter.to(it) }
            ),
            topics = objFrom.topic?.map { Topic(codeableConceptPlainConverter.to(it)) } ?: emptyList(),
            usageContext = objFrom.useContext?.map {
                // The code is passed to codingPlainConverter without a null check, while the
                // concept, range and quantity slots are converted only when present; a null
                // useContext list becomes an empty list.
                UsageContext(
                    code = codingPlainConverter.to(it.code),
                    value = it.valueCodeableConcept?.let { UsageValue(codeableConceptPlainConverter.to(it)) },
                    range = it.valueRange?.let { rangePlainConverter.to(it) },
                    quantity = it.valueQuantity?.let { quantityPlainConverter.to(it) })
            }
                ?: emptyList(),
            extension = objFrom.extension?.map { extensionConverter.to(it) }
        )
    }

    override fun from(objOf: ActivityDefinition): ActivityDefinitionDTOPlain {
        // Any call fails with UnsupportedOperationException, so callers must not convert a model
        // back into the plain DTO form.
        throw UnsupportedOperationException()
    }
}
