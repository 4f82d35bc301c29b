/*
 * Loads the open-source license list from a JSON file in the app's assets and uses Gson to turn it
 * into library entries. The file is read lazily inside a Single, and read or parse failures are
 * logged rather than thrown.
 */
package com.ibm.health.ega.ui.settings.information.opensource.datasource

import android.content.res.AssetManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ibm.health.ega.ui.settings.information.opensource.model.OpenSourceLibrary
import io.reactivex.Single
import java.io.IOException
import timber.log.Timber

class OpenSourceJsonDataSource(
    private val assets: AssetManager,
    private val gson: Gson,
    private val filename: String
) : OpenSourceDataSource {

    /**
     * A new Single is built on each access, and every subscription reopens and reparses the asset
     * file.
     */
    override val openSourceLicenseList: Single<List<OpenSourceLibrary>>
        get() = Single.fromCallable {
            retrieveOpenSourceLicenseList()
        }

    private fun retrieveOpenSourceLicenseList(): List<OpenSourceLibrary>? {
        var list: List<OpenSourceLibrary>? = null
        try {
            // use closes the reader even when readText fails.
            val json: String = assets.open(filename).bufferedReader().use { it.readText() }
            val licenseList: Array<OpenSourceLibrary> = gson.fromJson(json, Array<OpenSourceLibrary>::class.java)
            list = licenseList.toList()
        } catch (e: IOException) {
            Timber.e("Open Source Licenses JSON not found in assets folder. Reason: ${e.message}")
        } catch (e: JsonSyntaxException) {
            Timber.e("Unable to parse Open Source Licenses JSON. Reason: ${e.message}")
        }
        return list
    }
}
