/*
 * Builds the data exchange file by refreshing the user profile, encrypting its id with the
 * exchanged key, writing the result as JSON to the given file and emitting that file. Each step is
 * chained with flatMap, so any failure ends the Single with an error.
 */
package com.ibm.health.ega.ui.app2app

import com.google.gson.Gson
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.interactor.encryption.EgaEncryptionInteractor
import com.ibm.ega.android.communication.models.items.KeyExchange
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile
import io.reactivex.Single
import java.io.File
import java.io.FileWriter
import java.io.IOException

class App2AppConsentUseCase(
    private val gson: Gson,
    private val profileInteractor: EgaUserProfileInteractor,
    private val encryptionInteractor: EgaEncryptionInteractor
) {

    fun execute(
        keyExchange: KeyExchange,
        exchangeReference: String,
        exchangeFile: File
    ): Single<File> {
        return profileInteractor.refresh()
            .map {
                // Only the first refresh result is used; its error side is thrown, which map turns
                // into onError.
                it.first().fold(
                    toError(),
                    toPresentation()
                )
            }
            .flatMap { profile ->
                encryptionInteractor.encrypt(profile.id, keyExchange.key)
            }.flatMap { userIdEncrypted ->
                try {
                    // Overwrites the file; with FILE_REFERENCE the content is a one-entry object
                    // keyed "ega_user_id", and use closes the writer even if writing fails.
                    FileWriter(exchangeFile).use { fw ->
                        fw.write(gson.toJson(mapOf(exchangeReference to userIdEncrypted)))
                    }
                    Single.just(exchangeFile)
                } catch (e: IOException) {
                    // Write failures surface as a Single error, not a thrown exception.
                    Single.error(e)
                }
            }
    }

    private fun toPresentation(): (UserProfile) -> UserProfile = { it }

    private fun toError(): (EgaError) -> Nothing = { throw it.asException() }
}
