/*
 * Converts between ExtensionDTOPlain and Extension with no decoding or wrapping. Scalar fields and
 * valueReference are copied as they are. Only coding, period and timing go through the injected
 * plain converters, and a null in any of those three stays null.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter
import com.ibm.ega.android.communication.models.dto.ExtensionDTOPlain
import com.ibm.ega.android.communication.models.items.Extension
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ExtensionPlainConverter @Inject constructor(
    private val codingPlainConverter: CodingPlainConverter,
    private val periodPlainConverter: PeriodPlainConverter,
    private val timingConverter: TimingPlainConverter
) : ModelConverter<ExtensionDTOPlain, Extension> {

    /**
     * valueUrl and valueBase64Binary are not passed here, so the Extension built here takes its
     * constructor defaults for those two fields.
     */
    override fun to(objFrom: ExtensionDTOPlain): Extension {
        return Extension(
            url = objFrom.url,
            valueUri = objFrom.valueUri,
            valueString = objFrom.valueString,
            valuePositiveInt = objFrom.valuePositiveInt,
            valueBoolean = objFrom.valueBoolean,
            valueReference = objFrom.valueReference,
            valueCoding = objFrom.valueCoding?.let { codingPlainConverter.to(it) },
            valuePeriod = objFrom.valuePeriod?.let { periodPlainConverter.to(it) },
            timing = objFrom.timing?.let { timingConverter.to(it) }
        )
    }

    /**
     * Only the fields that to reads are written back, so an Extension's valueUrl and
     * valueBase64Binary do not reach the plain DTO.
     */
    override fun from(objOf: Extension): ExtensionDTOPlain {
        return ExtensionDTOPlain(
            url = objOf.url,
            valueUri = objOf.valueUri,
            valueString = objOf.valueString,
            valueBoolean = objOf.valueBoolean,
            valuePositiveInt = objOf.valuePositiveInt,
            valueCoding = objOf.valueCoding?.let { codingPlainConverter.from(it) },
            valueReference = objOf.valueReference,
            valuePeriod = objOf.valuePeriod?.let { periodPlainConverter.from(it) },
            timing = objOf.timing?.let { timingConverter.from(it) }
        )
    }
}
