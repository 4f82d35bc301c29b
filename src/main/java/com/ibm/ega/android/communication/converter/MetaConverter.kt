/*
 * Maps record metadata between its DTO and domain model. The security model goes through an
 * injected converter, and content-provider details go through another. The author is stored inside
 * the security DTO, so both directions read or write it there. Timestamps are converted between
 * DTO values and ZonedDateTime.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.meta.Author.Companion.author
import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.android.communication.models.meta.UserEncryptionKeyDTO
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converter for [Meta] that can deal with specific information.
 */
@Singleton
class MetaConverter @Inject constructor(
    private val contentProviderDetailsConverter: ContentProviderDetailsConverter,
    private val securityModelConverter: ModelConverter<SecurityDTO, SymmetricKey>
) : ModelConverter<MetaDTO, Meta> {

    /**
     * A null or empty author string in the security model maps to Author.User; any other string is
     * parsed with author(). Absent created, lastUpdate and sortDate stay null. The security model
     * is always passed to its converter.
     */
    override fun to(objFrom: MetaDTO): Meta = Meta(
        symmetricKey = securityModelConverter.to(objFrom.securityModel),
        creationDate = objFrom.created?.let { it.toZonedDateTime() },
        author =
        if (objFrom.securityModel.author.isNullOrEmpty()) Author.User else objFrom.securityModel.author.author(),
        lastUpdate = objFrom.lastUpdate?.let { it.toZonedDateTime() },
        sortDate = objFrom.sortDate?.let { it.toZonedDateTime() },
        userId = objFrom.userId,
        version = objFrom.version,
        contentProviderDetails = objFrom.contentProviderDetails?.let { contentProviderDetailsConverter.to(it) }
    )

    /**
     * Only version, sortDate, the security model and content-provider details are passed to
     * MetaDTO; creation date, last update and userId are not. The converted security model is
     * copied with the domain author. Without a symmetric key, a SecurityDTO is built from
     * Base64Value.from("") keys so that the author is still written.
     */
    override fun from(objOf: Meta): MetaDTO =
        MetaDTO(
            version = objOf.version,
            sortDate = objOf.sortDate?.let { it.toDtoValue() },
            securityModel = objOf.symmetricKey
                ?.let { securityModelConverter.from(it).copy(author = objOf.author.author) }
                ?: SecurityDTO(
                    ownerKey = UserEncryptionKeyDTO(symKey = Base64Value.from(""), created = null),
                    signedSymKey = Base64Value.from(""),
                    author = objOf.author.author
                ),
            contentProviderDetails = objOf.contentProviderDetails?.let { contentProviderDetailsConverter.from(it) }
        )
}
