/*
 * Maps medical cases between the domain MedicalCase and the transport MedicalCaseDTO. Each entry
 * is handed to MedicalCaseEntryConverter, and the meta block goes to the injected meta converter.
 * Text fields are wrapped with plainStringToBase64Value on the way out and read back through
 * decoded on the way in. Null fields and a null entry list pass through as null in both directions
 * rather than becoming empty.
 */
package com.ibm.ega.medicalcase.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.medicalcase.models.dto.MedicalCaseDTO
import com.ibm.ega.medicalcase.models.item.MedicalCase
import javax.inject.Inject

/**
 *  Converter for the medical case and it's entries
 */
class MedicalCaseConverter @Inject constructor(
    private val medicalCaseEntryConverter: MedicalCaseEntryConverter,
    private val metaConverter: ModelConverter<MetaDTO, Meta>
) : ModelConverter<MedicalCaseDTO, MedicalCase> {

    /**
     * The outgoing DTO always has a null id and revision, so the domain object's identifier and
     * server flag are not carried over.
     */
    override fun from(objOf: MedicalCase): MedicalCaseDTO =
        MedicalCaseDTO(
            id = null,
            revision = null,
            name = objOf.name?.plainStringToBase64Value(),
            note = objOf.note?.plainStringToBase64Value(),
            color = objOf.color?.plainStringToBase64Value(),
            image = objOf.image?.plainStringToBase64Value(),
            insuranceProviderInfo = objOf.insuranceProviderInfo?.plainStringToBase64Value(),
            medicalCaseEntries = objOf.medicalCaseEntries?.map { medicalCaseEntryConverter.from(it) },
            metaInformation = objOf.meta?.let(metaConverter::from)
        )

    override fun to(objFrom: MedicalCaseDTO): MedicalCase {
        // A DTO with no id gets the placeholder "NONE" as both identifier and localIdentifier.
        val id = objFrom.id ?: "NONE"
        // The result is marked Synced. Its created and lastUpdate times come from metaInformation
        // and are null when metadata is absent, and its revision defaults to "0" when the DTO has
        // none.
        return MedicalCase(
            identifier = id,
            localIdentifier = id,
            name = objFrom.name?.decoded,
            note = objFrom.note?.decoded,
            color = objFrom.color?.decoded,
            image = objFrom.image?.decoded,
            insuranceProviderInfo = objFrom.insuranceProviderInfo?.decoded,
            medicalCaseEntries = objFrom.medicalCaseEntries?.map { medicalCaseEntryConverter.to(it) },
            serverFlag = ServerFlag.Synced(
                objFrom.metaInformation?.created?.toZonedDateTime(),
                objFrom.metaInformation?.lastUpdate?.toZonedDateTime(),
                objFrom.revision ?: "0"
            ),
            meta = objFrom.metaInformation?.let(metaConverter::to)
        )

    }

}
