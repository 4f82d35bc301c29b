/*
 * Maps single medical-case entries between MedicalCaseEntry and MedicalCaseEntryDTO. Title and
 * subtitle go through plainStringToBase64Value outbound and decoded inbound. In both directions
 * objectAuthor is not copied from a field but taken from the converted meta, so an entry without
 * meta ends up with a null author.
 */
package com.ibm.ega.medicalcase.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.medicalcase.models.dto.MedicalCaseEntryDTO
import com.ibm.ega.medicalcase.models.item.MedicalCaseEntry
import javax.inject.Inject

/**
 *  Converter for the medical case entries
 */
class MedicalCaseEntryConverter @Inject constructor(
        private val metaConverter: ModelConverter<MetaDTO, Meta>
) : ModelConverter<MedicalCaseEntryDTO, MedicalCaseEntry> {

    /**
     * Outbound, id and revision are null, and the author is read from the securityModel of the
     * converted MetaDTO, so meta is converted twice here.
     */
    override fun from(objOf: MedicalCaseEntry): MedicalCaseEntryDTO =
        MedicalCaseEntryDTO(
            id = null,
            revision = null,
            objectId = objOf.objectId,
            objectType = objOf.objectType,
            objectAuthor = objOf.meta?.let { metaConverter.from(it).securityModel.author },
            title = objOf.title?.plainStringToBase64Value(),
            subtitle = objOf.subtitle?.plainStringToBase64Value(),
            metaInformation = objOf.meta?.let(metaConverter::from)
        )

    override fun to(objFrom: MedicalCaseEntryDTO): MedicalCaseEntry {
        // Inbound, entryId takes the DTO id unchanged, with no "NONE" fallback as in the case
        // converter, and the author comes from the Meta converted from metaInformation.
        return MedicalCaseEntry(
            entryId = objFrom.id,
            objectId = objFrom.objectId,
            objectType = objFrom.objectType,
            objectAuthor = objFrom.metaInformation?.let { metaConverter.to(it).author },
            title = objFrom.title?.decoded,
            subtitle = objFrom.subtitle?.decoded,
            meta = objFrom.metaInformation?.let(metaConverter::to)
        )
    }

}
