/*
 * Maps a CoreDataDTO one way into CoreData. Name parts are decoded into a HumanName with a joined
 * display text, and the insurance number is decoded. Meta comes from the DTO's own meta or, when
 * that is absent, is built from its security model before it passes through the injected meta
 * converter.
 */
package com.ibm.ega.android.profile.model.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.profile.model.dto.userprofile.CoreDataDTO
import com.ibm.ega.android.profile.model.item.userprofile.CoreData

/**
 * Converter for [CoreDataDTO] to [CoreData].
 *
 */
class CoreDataConverter(private val metaConverter: ModelConverter<MetaDTO, Meta>) :
    ModelConverter<CoreDataDTO, CoreData> {
    override fun to(objFrom: CoreDataDTO): CoreData {
        // When metaInformation is null, a Version1 MetaDTO is built with the owner key's creation
        // time. If both metaInformation and securityModel are null, meta stays null.
        @Suppress("UNNECESSARY_SAFE_CALL")
        val metaInformation = objFrom.metaInformation ?: objFrom.securityModel?.let { securityModel ->
            // build MetaDTO from SecurityModel data
            MetaDTO(
                version = MetaDTO.MetaDTOVersion.Version1.toDtoValue(),
                created = securityModel.ownerKey.created,
                securityModel = securityModel
            )
        }

        // The text joins only the non-null, non-empty parts, in the order prefix, given, family.
        // For example, prefix "Dr" with given "Jo" and a null family gives "Dr Jo", and with all
        // parts missing it gives "".
        return CoreData(
            name = HumanName(
                family = objFrom.family?.data?.decoded,
                given = objFrom.given?.data?.decoded?.let { listOf(it) },
                prefix = objFrom.prefix?.data?.decoded?.let { listOf(it) },
                text = listOf(
                    objFrom.prefix?.data?.decoded,
                    objFrom.given?.data?.decoded,
                    objFrom.family?.data?.decoded
                )
                    .filter { !it.isNullOrEmpty() }
                    .joinToString(" ")
            ),
            insuranceNumber = objFrom.insuranceNumber?.data?.decoded,
            meta = metaInformation?.let { metaConverter.to(it) }
        )
    }

    override fun from(objOf: CoreData): CoreDataDTO {
        // Converting back to a DTO always throws, so this converter cannot be used for writing.
        throw UnsupportedOperationException("Posting the CoreData is currently not supported.")
    }
}
