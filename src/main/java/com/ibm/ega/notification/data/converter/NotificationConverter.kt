/*
 * Converts notifications between the stored NotificationDTO and NotificationItem. Meta information
 * is handed to MetaConverter and the contained payload to ContainedConverter. A list overload
 * turns items into id and revision pairs for deletion.
 */
package com.ibm.ega.notification.data.converter

import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.notification.model.dto.CloudantDeleteObject
import com.ibm.ega.notification.model.dto.NotificationDTO
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.NotificationType
import org.threeten.bp.ZonedDateTime
import javax.inject.Inject

class NotificationConverter @Inject constructor(
    private val metaConverter: MetaConverter,
    private val containedConverter: ContainedConverter
) : ModelConverter<NotificationDTO, NotificationItem> {

    /**
     * type, id and read are required, and each one throws MappingException when null. When the
     * meta information or its sortDate is missing, the date falls back to ZonedDateTime.now(), so
     * that item takes the time of conversion. Reference and revision are copied as they are, and
     * the type is read from typeContained with fromValue.
     */
    override fun to(objFrom: NotificationDTO): NotificationItem =
        NotificationItem(
            type = objFrom.typeContained?.let { NotificationType.fromValue(it) } ?: throw NetworkError.MappingException("NotificationDTO.type is null"),
            identifier = objFrom.id ?: throw NetworkError.MappingException("NotificationDTO.id is null"),
            date = objFrom.metaInformation?.sortDate?.toZonedDateTime() ?: ZonedDateTime.now(),
            isRead = objFrom.read ?: throw NetworkError.MappingException("NotificationDTO.isRead is null"),
            reference = objFrom.reference,
            contained = objFrom.contained?.let { containedConverter.to(it) },
            revision = objFrom.revision,
            meta = objFrom.metaInformation?.let { metaConverter.to(it) }
        )

    /**
     * id and revision are always set to null here, so the DTO carries no identity from the item.
     * The type is written as dtoName into typeContained, the field that to reads back with
     * fromValue.
     */
    override fun from(objOf: NotificationItem): NotificationDTO =
        NotificationDTO(
            id = null,
            revision = null,
            read = objOf.isRead,
            reference = objOf.reference,
            typeContained = objOf.type.dtoName,
            contained = objOf
                .contained
                ?.let { containedConverter.from(it) },
            metaInformation = objOf.meta?.let { metaConverter.from(it) }
        )

    /**
     * Keeps the list order and returns an empty list for empty input.
     */
    fun from(notifications: List<NotificationItem>): List<CloudantDeleteObject> =
        notifications.map {
            // Each delete object pairs the item's identifier with the revision that to copied from
            // the DTO.
            CloudantDeleteObject(id = it.identifier, revision = it.revision)
        }

}
