/*
 * Adapts practitioner detail DTOs for the shared network data source. It supplies Gson type tokens
 * for parsing single and list responses and lets DTOs through the decryption step unchanged.
 * Conversion to PractitionerDetail items is delegated to the injected converter.
 */
package com.ibm.ega.android.practitioner.data.repositories.practitionerdetail

import arrow.core.Either

import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.practitioner.converter.PractitionerDetailConverter
import com.ibm.ega.android.practitioner.models.dto.PractitionerDetailWrapperDTOPlain
import com.ibm.ega.android.practitioner.models.item.PractitionerDetail

import java.lang.reflect.Type

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PractitionerDetailDataSourceTransformer @Inject constructor(private val converter: PractitionerDetailConverter) :
    StandardNetworkDataSource.NetworkDatasourceTransformer<PractitionerDetailWrapperDTOPlain, PractitionerDetail> {

    companion object {
        /**
         * Anonymous TypeToken subclasses keep the generic argument at runtime, which Gson needs to
         * parse List<…>. Keeping them in the companion means they are built once.
         */
        private val dtoType = object : TypeToken<PractitionerDetailWrapperDTOPlain>() {}
        private val dtoListType = object : TypeToken<List<PractitionerDetailWrapperDTOPlain>>() {}
    }

    override fun dtoType(): Type = dtoType.type
    override fun dtoListType(): Type = dtoListType.type
    override fun decrypt(
        dto: PractitionerDetailWrapperDTOPlain,
        using: EgaKeyPair
    ): Either<EgaError, PractitionerDetailWrapperDTOPlain> {
        // The key pair is ignored and the DTO is always returned as a right value, so this step
        // never yields an EgaError.
        return Either.right(dto)
    }

    /**
     * Called by the network data source right after the response body has been parsed into a DTO.
     */
    override fun toItem(dto: PractitionerDetailWrapperDTOPlain): PractitionerDetail {
        return converter.to(dto)
    }
}
