/*
 * Loads Specialty records over HTTP by setting up StandardNetworkDataSource with a module path and
 * a transformer from the companion object. The transformer returns each parsed DTO as the item
 * unchanged. Its decrypt step ignores the key pair, so specialty data is handled as plain records.
 * Two TypeTokens give the base class the reflected types for one record and for a list.
 */
package com.ibm.ega.appointment.data.repositories.specialty

import arrow.core.Either

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.appointment.models.item.Specialty

import io.reactivex.Observable

import java.lang.reflect.Type

import okhttp3.OkHttpClient

class SpecialtyNetworkDataSource(
    httpClient: OkHttpClient,
    baseUrl: String,
    session: Observable<SessionState>,
    gson: Gson = GsonFactory.default
) :
    StandardNetworkDataSource<Specialty, Specialty>(
        baseUrl,
        MODULE_PATH,
        httpClient,
        session,
        SpecialtyDatasourceTransformer(),
        gson
    ) {

    companion object {
        /**
         * Passed to the base class together with baseUrl as the module path.
         */
        private const val MODULE_PATH = "specialities"

        private class SpecialtyDatasourceTransformer :
            StandardNetworkDataSource.NetworkDatasourceTransformer<Specialty, Specialty> {

            override fun dtoType(): Type = dtoType.type

            override fun dtoListType(): Type = dtoListType.type

            /**
             * The DTO and the item share one type, so the parsed object itself is returned.
             */
            override fun toItem(dto: Specialty): Specialty {
                return dto
            }

            /**
             * Always succeeds with a right value, and the key pair is never read.
             */
            override fun decrypt(dto: Specialty, using: EgaKeyPair): Either<EgaError, Specialty> {
                return Either.right(dto)
            }
        }

        private val dtoType = object : TypeToken<Specialty>() {}
        /**
         * An anonymous TypeToken subclass keeps the generic argument at runtime, so this yields
         * List<Specialty> rather than an erased List.
         */
        private val dtoListType = object : TypeToken<List<Specialty>>() {}
    }
}
