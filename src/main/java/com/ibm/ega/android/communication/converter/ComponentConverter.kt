/*
 * Converts components between ComponentDTO and Component. The code goes through
 * CodeableConceptConverter, and valueDateTime is carried as a wrapped offset date-time string.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.ComponentDTO
import com.ibm.ega.android.communication.models.items.Component
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

@Singleton
class ComponentConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter
) : ModelConverter<ComponentDTO, Component> {

    override fun to(objFrom: ComponentDTO): Component {
        return Component(
            code = objFrom.code?.let { codeableConceptConverter.to(it) },
            valueDateTime = objFrom.valueDateTime?.decoded?.let {
                ZonedDateTime.parse(
                    it,
                    DateTimeFormatter.ISO_OFFSET_DATE_TIME
                )
            }
        )
    }

    /**
     * The date-time is turned into a string by toDtoValue before it is wrapped, and both fields
     * stay null when the model lacks them.
     */
    override fun from(objOf: Component): ComponentDTO {
        return ComponentDTO(
            code = objOf.code?.let { codeableConceptConverter.from(it) },
            valueDateTime = objOf.valueDateTime?.toDtoValue()?.let { it.plainStringToBase64Value() }
        )
    }

}
