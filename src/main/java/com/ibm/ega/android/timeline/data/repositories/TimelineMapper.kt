/*
 * Turns an encrypted timeline container into a TimelineItem. The container's type picks a concrete
 * DTO class, and Gson parses the JSON payload into that class. The encryption facade then decrypts
 * it with the key pair and certificate service. The converter registered for the decrypted DTO's
 * runtime class produces the item. An unknown type, empty payload, malformed JSON or failed
 * decryption each ends as Left.
 */
package com.ibm.ega.android.timeline.data.repositories

import androidx.annotation.VisibleForTesting
import arrow.core.Either
import arrow.core.Left
import arrow.core.Right
import arrow.core.flatMap
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.timeline.converter.getConverterFor
import com.ibm.ega.android.timeline.models.dto.TimelineContainerDTO
import com.ibm.ega.android.timeline.models.dto.TimelineDTO
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.android.timeline.models.item.TimelineType
import kotlin.reflect.KClass

class TimelineMapper(
    private val gson: Gson,
    private val converters: Map<KClass<out TimelineDTO>, ModelConverter<out TimelineDTO, out TimelineItem>>,
    private val certificateService: CertificateService
) {
    fun parseToItem(
        dto: TimelineContainerDTO,
        keyPair: EgaKeyPair,
        encryptionFacade: EncryptionFacade
    ): Either<EgaError, TimelineItem> {
        val type = dto.timelineType()
        // A container whose type string matches no TimelineType becomes Left, with the raw type
        // string in the message.
        return if (type != null) parse(type, dto, keyPair, encryptionFacade)
        else Left(ErrorType.exception(IllegalStateException("timeline type '${dto.type}' not found")))
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun parse(
        type: TimelineType,
        dto: TimelineContainerDTO,
        keyPair: EgaKeyPair,
        keyFactory: EncryptionFacade
    ): Either<EgaError, TimelineItem> {

        // flatMap runs decryption only when parsing produced Right, so a parse Left passes through
        // untouched.
        val either = createProperDTOItem(dto, type.dtoClass)
            .flatMap {
                keyFactory.decrypt(
                    it,
                    it.metaInformation,
                    keyPair,
                    certificateService = certificateService
                )
            }

        // The converter is looked up by the decrypted value's runtime class, not by type.dtoClass.
        // Anything getConverterFor throws is not caught here.
        return either.map { dtoValue ->
            converters.getConverterFor(dtoValue::class).to(dtoValue)
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun <T : TimelineDTO> createProperDTOItem(
        dto: TimelineContainerDTO,
        clazz: KClass<T>
    ): Either<EgaError, T> =
        dto.timelineObject?.value?.let {
            try {
                // Only JsonSyntaxException becomes Left here. Other exceptions from Gson propagate
                // to the caller, where the network source's decrypt catches them.
                Right(gson.fromJson(it, clazz.java))
            } catch (e: JsonSyntaxException) {
                Left(ErrorType.exception(e))
            }
        } ?: Left(ErrorType.exception(JsonParseException("JsonAble was empty")))

}
