/*
 * Turns a string map into JSON, writes it to the given file and emits that file through a Single,
 * reporting write failures as errors.
 */
package com.ibm.health.ega.ui.app2app

import com.google.gson.Gson
import io.reactivex.Single
import java.io.File
import java.io.FileWriter
import java.io.IOException

class FileDataExchangeUseCase(private val gson: Gson) {

    fun execute(file: File, data: Map<String, String>): Single<File> =
        Single.just(data).flatMap {
            try {
                FileWriter(file).use { fileWriter ->
                    fileWriter.write(gson.toJson(data))
                }
                Single.just(file)
            } catch (e: IOException) {
                Single.error(e)
            }
        }
}
