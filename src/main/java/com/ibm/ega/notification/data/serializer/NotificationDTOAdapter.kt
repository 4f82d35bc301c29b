/*
 * Turns a notification JSON object into a NotificationDTO for Gson. It reads the flat fields
 * directly and hands metaInformation and the contained payload back to the Gson context. The
 * typeContained string is mapped to a NotificationType, which picks the DTO class for contained.
 * Types without a payload class leave contained null, while the raw type string is still stored.
 */
package com.ibm.ega.notification.data.serializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.notification.model.dto.ContainedCheckupStatusDTO
import com.ibm.ega.notification.model.dto.ContainedDTO
import com.ibm.ega.notification.model.dto.ContainedDataExchangeDTO
import com.ibm.ega.notification.model.dto.ContainedImmunizationStatusDTO
import com.ibm.ega.notification.model.dto.NotificationDTO
import com.ibm.ega.notification.model.item.NotificationType

import java.lang.reflect.Type

internal class NotificationDTOAdapter : JsonDeserializer<NotificationDTO> {

    /**
     * Deserialize JsonObject to NotificationsDTO and the containing ContainedDTO.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): NotificationDTO {
        // Both arguments must be present; a null fails with IllegalStateException before any field
        // is read.
        checkNotNull(json)
        checkNotNull(context)
        // asJsonObject throws IllegalStateException if the element is an array or a primitive.
        with(json.asJsonObject) {
            // id, revision, read and typeContained are mandatory. get returns null for a missing
            // key, so the chained accessor then throws NullPointerException.
            val id = get("id").asString
            val revision = get("revision").asString
            // Delegating to the context lets any adapter registered for MetaDTO handle this field.
            val metaInformation: MetaDTO = deserializeGeneric(get("metaInformation"), context)
            val read = get("read").asBoolean
            // reference is optional: a missing key and an explicit JSON null both give Kotlin
            // null, e.g. {"reference":null} yields reference = null.
            val reference: String? = get("reference")?.takeUnless { it.isJsonNull }?.asString
            val typeString = get("typeContained").asString
            // The enum only chooses the payload class; the stored typeContained is the original
            // string.
            val typeEnum = NotificationType.fromValue(typeString)
            // The when is an exhaustive expression, so adding a NotificationType constant will not
            // compile until it gets a branch here.
            val contained: ContainedDTO? = when (typeEnum) {
                // map type to model class
                NotificationType.DATA_EXCHANGE -> {
                    deserializeGeneric<ContainedDataExchangeDTO>(get("contained"), context)
                }
                NotificationType.VACCINATION -> {
                    deserializeGeneric<ContainedImmunizationStatusDTO>(get("contained"), context)
                }
                NotificationType.CHECKUP -> {
                    deserializeGeneric<ContainedCheckupStatusDTO>(get("contained"), context)
                }
                // These types have no payload class, so any contained element in the JSON is
                // ignored.
                NotificationType.MEDICATION_REMINDER ,
                NotificationType.UNKNOWN -> {
                    null
                }
            }
            return NotificationDTO(
                id = id,
                revision = revision,
                metaInformation = metaInformation,
                contained = contained,
                typeContained = typeString,
                read = read,
                reference = reference
            )
        }
    }

    // Helper method to deserialize a json element into model object
    private inline fun <reified T> deserializeGeneric(json: JsonElement, context: JsonDeserializationContext): T =
        context.deserialize(json, object : TypeToken<T>() {}.type)
}
