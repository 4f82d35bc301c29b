/*
 * Converts extensions both ways between ExtensionDTO and Extension. Scalar fields are unwrapped
 * with decoded on the way in and wrapped with plainStringToBase64Value on the way out, and numbers
 * and booleans pass through their string form. Reference, coding, period and timing are handed to
 * the injected converters. Null optional fields stay null in both directions, but url must be
 * present when a DTO is read.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.converter.coding.CodingConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.dto.ExtensionDTO
import com.ibm.ega.android.communication.models.items.Extension
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ExtensionConverter @Inject constructor(
    private val codingConverter: CodingConverter,
    private val periodConverter: PeriodConverter,
    private val referenceConverter: ReferenceConverter,
    private val timingConverter: TimingConverter
) : ModelConverter<ExtensionDTO, Extension> {

    /**
     * A missing url throws NetworkError.MappingException and stops the whole conversion.
     * valuePositiveInt parses the decoded string with toInt, so non-numeric text throws
     * NumberFormatException. valueBoolean uses toBoolean, which gives true only for "true" in any
     * letter case and false for any other text.
     */
    override fun to(objFrom: ExtensionDTO): Extension {
        return Extension(
            url = objFrom.url ?: throw NetworkError.MappingException("url of ExtensionDO is null"),
            valueUri = objFrom.valueUri?.decoded,
            valueString = objFrom.valueString?.decoded,
            valuePositiveInt = objFrom.valuePositiveInt?.decoded?.toInt(),
            valueBoolean = objFrom.valueBoolean?.decoded?.toBoolean(),
            valueReference = objFrom.valueReference?.let { referenceConverter.to(it) },
            valueCoding = objFrom.valueCoding?.let { codingConverter.to(it) },
            valuePeriod = objFrom.valuePeriod?.let { periodConverter.to(it) },
            timing = objFrom.timing?.let { timingConverter.to(it) },
            valueUrl = objFrom.valueUrl?.decoded,
            valueBase64Binary = objFrom.valueBase64Binary?.decoded
        )
    }

    /**
     * url is copied unchanged. Numbers and booleans become strings before wrapping: 7 becomes "7"
     * and true becomes "true", and to parses these back to 7 and true.
     */
    override fun from(objOf: Extension): ExtensionDTO {
        return ExtensionDTO(
            url = objOf.url,
            valueUri = objOf.valueUri?.let { it.plainStringToBase64Value() },
            valueString = objOf.valueString?.let { it.plainStringToBase64Value() },
            valuePositiveInt = objOf.valuePositiveInt?.let { it.toString().plainStringToBase64Value() },
            valueBoolean = objOf.valueBoolean?.let { it.toString().plainStringToBase64Value() },
            valueReference = objOf.valueReference?.let { referenceConverter.from(it) },
            valueCoding = objOf.valueCoding?.let { codingConverter.from(it) },
            valuePeriod = objOf.valuePeriod?.let { periodConverter.from(it) },
            timing = objOf.timing?.let { timingConverter.from(it) },
            valueUrl = objOf.valueUrl?.let { it.plainStringToBase64Value() },
            valueBase64Binary = objOf.valueBase64Binary?.let { it.plainStringToBase64Value() }
        )
    }
}
