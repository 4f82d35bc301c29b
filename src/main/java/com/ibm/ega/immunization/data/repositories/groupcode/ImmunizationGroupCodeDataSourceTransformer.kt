/*
 * Adapts immunization group DTOs for the generic network data source: each DTO becomes its item
 * through the injected converter, decryption passes DTOs through unchanged, and the Gson types for
 * single and list parsing come from cached tokens.
 */
package com.ibm.ega.immunization.data.repositories.groupcode

import arrow.core.Either

import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.immunization.models.groupcode.ImmunizationGroupConverter
import com.ibm.ega.immunization.models.groupcode.dto.ImmunizationGroupDTO
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroup

import java.lang.reflect.Type

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ImmunizationGroupCodeDataSourceTransformer @Inject constructor(
        private val converter: ImmunizationGroupConverter
) : StandardNetworkDataSource.NetworkDatasourceTransformer<ImmunizationGroupDTO, ImmunizationGroup> {
    companion object {
        /**
         * Anonymous TypeToken subclasses keep the generic argument at runtime, which matters most
         * for the List type that erasure would otherwise reduce to a raw List.
         */
        private val dtoType: TypeToken<ImmunizationGroupDTO>
                = object : TypeToken<ImmunizationGroupDTO>() {}

        private val dtoListType: TypeToken<List<ImmunizationGroupDTO>>
                = object : TypeToken<List<ImmunizationGroupDTO>>() {}
    }

    override fun toItem(dto: ImmunizationGroupDTO): ImmunizationGroup
            = converter.to(dto)

    /**
     * Group DTOs need no decryption here, so the key pair is ignored and the same DTO always comes
     * back as Right.
     */
    override fun decrypt(dto: ImmunizationGroupDTO, using: EgaKeyPair): Either<EgaError, ImmunizationGroupDTO>
            = Either.right(dto)

    override fun dtoListType(): Type = dtoListType.type
    override fun dtoType(): Type = dtoType.type
}
