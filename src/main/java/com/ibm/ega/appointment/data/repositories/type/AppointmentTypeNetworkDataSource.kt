/*
 * Loads AppointmentType records over HTTP by giving StandardNetworkDataSource the
 * "appointmenttypes" module path and a transformer from the companion object. Parsed DTOs become
 * items by calling copy(). Decryption returns the DTO as it is and never uses the key pair, so
 * these records are treated as unencrypted. The two TypeTokens hand the base class the reflected
 * types for a single record and for a list.
 */
package com.ibm.ega.appointment.data.repositories.type

import arrow.core.Either

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.appointment.models.item.AppointmentType

import io.reactivex.Observable

import java.lang.reflect.Type

import okhttp3.OkHttpClient

class AppointmentTypeNetworkDataSource(
    httpClient: OkHttpClient,
    baseUrl: String,
    session: Observable<SessionState>,
    gson: Gson = GsonFactory.default
) : StandardNetworkDataSource<AppointmentType, AppointmentType>(
    baseUrl,
    MODULE_PATH,
    httpClient,
    session,
    AppointmentTypeDatasourceTransformer(),
    gson
) {

    companion object {
        private const val MODULE_PATH = "appointmenttypes"

        private class AppointmentTypeDatasourceTransformer :
            StandardNetworkDataSource.NetworkDatasourceTransformer<AppointmentType, AppointmentType> {

            /**
             * The specialty transformer returns the DTO reference, but this one produces the item
             * through copy() on the DTO.
             */
            override fun toItem(dto: AppointmentType): AppointmentType = dto.copy()

            /**
             * Never fails: the DTO is wrapped as a right value and the key pair goes unused.
             */
            override fun decrypt(dto: AppointmentType, using: EgaKeyPair): Either<EgaError, AppointmentType> =
                Either.right(dto)

            override fun dtoType(): Type = dtoType.type

            override fun dtoListType(): Type = dtoListType.type
        }

        private val dtoType = object : TypeToken<AppointmentType>() {}
        /**
         * Anonymous subclass that captures List<AppointmentType> with its type argument, which
         * erasure would otherwise drop.
         */
        private val dtoListType = object : TypeToken<List<AppointmentType>>() {}
    }

}
