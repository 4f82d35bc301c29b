/*
 * Maps the contained payload of a notification between its DTO and domain forms, choosing the
 * branch by the object's concrete subtype in both directions. Incoming fields are read through
 * their decoded values and parsed into dates, numbers and enums. Outgoing fields are turned into
 * strings and passed through plainStringToBase64Value. Coded concepts go through the injected
 * CodeableConceptConverter both ways.
 */
package com.ibm.ega.notification.data.converter

import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.items.ActivityDefinitionCode
import com.ibm.ega.android.communication.models.items.ActivityDefinitionStatus
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.ExportState
import com.ibm.ega.android.communication.models.items.ImmunizationStatus
import com.ibm.ega.android.communication.models.mapper.toLocalDateString
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.notification.model.dto.ContainedCheckupStatusDTO
import com.ibm.ega.notification.model.dto.ContainedDTO
import com.ibm.ega.notification.model.dto.ContainedDataExchangeDTO
import com.ibm.ega.notification.model.dto.ContainedImmunizationStatusDTO
import com.ibm.ega.notification.model.item.contained.Contained
import com.ibm.ega.notification.model.item.contained.ContainedCheckupStatus
import com.ibm.ega.notification.model.item.contained.ContainedDataExchange
import com.ibm.ega.notification.model.item.contained.ContainedImmunizationStatus

/**
 * The CodeableConceptConverter handles the vaccine and activity-definition codes, which are
 * wrapped in ActivityDefinitionCode on the way in and unwrapped into CodeableConceptItem on the
 * way out.
 */
class ContainedConverter(private val codeableConceptConverter: CodeableConceptConverter) : ModelConverter<ContainedDTO, Contained> {

    /**
     * Builds the domain subtype that matches the DTO subtype. For data exchange, documents and
     * dataPool are required, and a null in either throws MappingException. The dates and
     * exportState just become null. Status fields are read with valueOf, the counterpart of the
     * .name that from writes, so the decoded text must match a constant name. Any other DTO
     * subtype throws IllegalArgumentException.
     */
    override fun to(objFrom: ContainedDTO): Contained =
        when (objFrom) {
            is ContainedDataExchangeDTO -> ContainedDataExchange(
                startDate = objFrom.startDate?.decoded?.toZonedDateTime(),
                endDate = objFrom.endDate?.decoded?.toZonedDateTime(),
                documents = objFrom.documents?.decoded?.toInt() ?: throw NetworkError.MappingException("ContainedDataExchangeDTO.documents is null"),
                dataPool = objFrom.dataPool?.decoded?.let { DataPool.from(it) } ?: throw NetworkError.MappingException("ContainedDataExchangeDTO.dataPool is null"),
                exportState = objFrom.exportState?.decoded?.let { ExportState.from(it) }
            )
            is ContainedImmunizationStatusDTO -> ContainedImmunizationStatus(
                immunizationStatus = objFrom.immunizationStatus?.decoded?.let { ImmunizationStatus.valueOf(it) },
                vaccineCode = ActivityDefinitionCode(codeableConceptConverter.to(objFrom.vaccineCode)),
                dueDate = objFrom.dueDate?.decoded?.toZonedDateTime()
            )
            is ContainedCheckupStatusDTO -> ContainedCheckupStatus(
                activityDefinitionStatus = objFrom.activityDefinitionStatus?.decoded?.let { ActivityDefinitionStatus.valueOf(it) },
                activityDefinitionCode = ActivityDefinitionCode(codeableConceptConverter.to(objFrom.activityDefinitionCode)),
                dueDate = objFrom.dueDate?.decoded?.toZonedDateTime()
            )
            else -> throw IllegalArgumentException("Unknown Contained object ${objFrom.javaClass.name}")
        }

    /**
     * Only checkup and immunization status can be written back. Any other subtype,
     * ContainedDataExchange included, throws UnsupportedOperationException. Statuses are sent by
     * name and due dates as toLocalDateString text, each passed through plainStringToBase64Value.
     * Codes are rebuilt as CodeableConceptItem from coding and text before conversion, and a null
     * domain field gives a null DTO field.
     */
    override fun from(objOf: Contained): ContainedDTO =
        when (objOf) {
            is ContainedCheckupStatus -> ContainedCheckupStatusDTO(
                activityDefinitionStatus = objOf.activityDefinitionStatus?.name?.plainStringToBase64Value(),
                activityDefinitionCode = objOf.activityDefinitionCode?.let { codeableConceptConverter.from(CodeableConceptItem(it.coding, it.text)) },
                dueDate = objOf.dueDate?.toLocalDateString()?.plainStringToBase64Value()
            )
            is ContainedImmunizationStatus -> ContainedImmunizationStatusDTO(
                immunizationStatus = objOf.immunizationStatus?.name?.plainStringToBase64Value(),
                vaccineCode = objOf.vaccineCode?.let { codeableConceptConverter.from(CodeableConceptItem(it.coding, it.text)) },
                dueDate = objOf.dueDate?.toLocalDateString()?.plainStringToBase64Value()
            )
            else -> throw UnsupportedOperationException("Unknown Contained object ${objOf.javaClass.name}")
        }
}
