/*
 * Converts extended core data, meaning birth date, gender and meta, in both directions. Reading
 * decodes the DTO values, parses the birth date to a local date and maps the gender through
 * Gender.fromValue. Meta is resolved from the DTO or, failing that, from its security model.
 * Writing formats the date as a local date string, base64-encodes it together with the gender's
 * raw type, and maps meta back through the same meta converter.
 */
package com.ibm.ega.android.profile.model.converter

import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.mapper.toLocalDate
import com.ibm.ega.android.communication.models.mapper.toLocalDateString
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.profile.model.dto.userprofile.ExtendedCoreDataDTO
import com.ibm.ega.android.profile.model.item.userprofile.ExtendedCoreData

import javax.inject.Inject

/**
 * Converter for [ExtendedCoreDataDTO] to [ExtendedCoreData].
 *
 */
class ExtendedCoreDataConverter @Inject constructor(
    private val metaConverter: ModelConverter<MetaDTO, Meta>
) :
    ModelConverter<ExtendedCoreDataDTO, ExtendedCoreData> {
    override fun to(objFrom: ExtendedCoreDataDTO): ExtendedCoreData {
        // Unlike CoreDataConverter, the meta built here also sets lastUpdate to the owner key's
        // creation time, so created and lastUpdate start out equal.
        val metaInformation = objFrom.metaInformation ?: objFrom.securityModel?.let { securityModel ->
            // build MetaDTO from SecurityModel data
            MetaDTO(version = MetaDTO.MetaDTOVersion.Version1.toDtoValue(),
                created = securityModel.ownerKey.created,
                lastUpdate = securityModel.ownerKey.created,
                securityModel = securityModel)
        }

        // Each field stays null when its DTO value or its decoded form is absent.
        return ExtendedCoreData(
            birthDate = objFrom.birthDate?.decoded?.toLocalDate(),
            gender = objFrom.gender?.decoded?.let { Gender.fromValue(it) },
            meta = metaInformation?.let { metaConverter.to(it) }
        )
    }

    override fun from(objOf: ExtendedCoreData): ExtendedCoreDataDTO {
        // Arguments are passed by position. The first slot always gets null from this converter,
        // while the birth date and the gender's raw type are turned from plain strings into base64
        // values.
        return ExtendedCoreDataDTO(
            null,
            objOf.birthDate?.toLocalDateString()?.plainStringToBase64Value(),
            objOf.gender?.rawType?.plainStringToBase64Value(),
            objOf.meta?.let { metaConverter.from(it) }
        )
    }
}
