/*
 * Fetches medication forms from the "medicationforms" path and turns them into MedicationForm
 * models. StandardNetworkDataSource does the HTTP work with the given client, base URL and session
 * stream. The private transformer tells Gson which DTO types to parse and maps each DTO through
 * the codeable-concept converter. It also passes each DTO through the decryption step untouched.
 */
package com.ibm.ega.android.medication.data.repositories.form

import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTOPlain
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.medication.models.form.MedicationForm
import io.reactivex.Observable
import java.lang.reflect.Type
import okhttp3.OkHttpClient

class MedicationFormNetworkDataSource(
    httpClient: OkHttpClient,
    baseUrl: String,
    session: Observable<SessionState>,
    gson: Gson = GsonFactory.default,
    codeableConceptPlainConverter: CodeableConceptPlainConverter
) : StandardNetworkDataSource<CodeableConceptDTOPlain, MedicationForm>(
    baseUrl,
    MODULE_PATH,
    httpClient,
    session,
    MedicationFormDataSourceTransformer(codeableConceptPlainConverter),
    gson) {

    companion object {
        private const val MODULE_PATH = "medicationforms"
        /**
         * The type tokens are built once in the companion so the transformer can give Gson the
         * generic single and list types, which a plain class literal cannot express for
         * List<CodeableConceptDTOPlain>.
         */
        private val dtoType = object : TypeToken<CodeableConceptDTOPlain>() {}
        private val dtoListType = object : TypeToken<List<CodeableConceptDTOPlain>>() {}

        private class MedicationFormDataSourceTransformer constructor(
            private val codeableConceptPlainConverter: CodeableConceptPlainConverter
        ) : NetworkDatasourceTransformer<CodeableConceptDTOPlain, MedicationForm> {

            override fun dtoType(): Type = dtoType.type

            override fun dtoListType(): Type = dtoListType.type

            /**
             * The DTO is converted first and only its coding and text are copied, so no other
             * field of the converted result reaches the MedicationForm.
             */
            override fun toItem(dto: CodeableConceptDTOPlain): MedicationForm = codeableConceptPlainConverter.to(dto).run {
                MedicationForm(
                    coding = coding,
                    text = text
                )
            }

            // Medication forms are delivered unencrypted
            override fun decrypt(
                dto: CodeableConceptDTOPlain,
                using: EgaKeyPair
            ): Either<EgaError, CodeableConceptDTOPlain> {
                // The key pair is ignored, and wrapping the same DTO in Right makes the base
                // class's decryption step succeed for every response.
                return Either.right(dto)
            }
        }
    }
}
