/*
 * Exports data from several configured providers into one zip archive. Each configuration's
 * provider is exported, and its result list is wrapped together with the label and file type. All
 * results are collected before one write pass opens the target file and writes one or more zip
 * entries per document. Failed items are left out of JSON and TEXT content and are gathered per
 * label into the returned result.
 */
package com.ibm.ega.android.dataexport.usecase

import arrow.core.Either
import com.google.gson.Gson
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.model.DataExportFileType
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.dataexport.EgaDataExportUseCase
import com.ibm.ega.android.dataexport.item.DataPoolErrors
import com.ibm.ega.android.dataexport.item.ExportConfiguration
import com.ibm.ega.android.dataexport.item.ExportResult
import io.reactivex.Observable
import io.reactivex.Single
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.io.copyTo

@Singleton
internal class DataExportUseCaseImpl @Inject constructor(private val gsonConverter: Gson) :
    EgaDataExportUseCase {

    /**
     * flatMap merges provider results as they arrive, so document order in the zip can differ from
     * exportData. toList waits for every provider before anything is written.
     */
    override fun createDataExportDocument(
        file: File,
        exportData: List<ExportConfiguration>
    ): Single<ExportResult> =
        Observable.fromIterable(exportData)
            .flatMap {
                // A provider that throws synchronously becomes an error Single, which fails the
                // whole export.
                try {
                    it.dataProvider
                        .export()
                        .map { dataList ->
                            DataExportDocument(
                                it.label,
                                dataList,
                                it.fileType
                            )
                        }
                } catch (e: Throwable) {
                    Single.error(e)
                }.toObservable()
            }.toList()
            .flatMap {
                // Writing only starts once every provider has succeeded, so a failed export never
                // touches the file.
                writeToZipFile(it, file)
            }

    private fun writeToZipFile(
        entryList: List<DataExportDocument>,
        file: File
    ): Single<ExportResult> =
        Single.just(entryList).map {
            // FileOutputStream overwrites any existing file. Because this runs inside map, an IO
            // exception becomes an error of the returned Single.
            with(FileOutputStream(file)) {
                this.use { fileOutputStream ->
                    ZipOutputStream(fileOutputStream).use { zipStream ->
                        entryList.forEach {
                            it.writeData(zipStream, gsonConverter)
                            // DOCUMENT entries may leave several entries opened. putNextEntry
                            // closes each previous one, and this call closes the last.
                            zipStream.closeEntry()
                        }
                        ExportResult(file, generateProviderResults(entryList))
                    }
                }
            }
        }

    /**
     * For example, document "labs" with [Right(a), Left(e1), Left(e2)] yields
     * DataPoolErrors("labs", [e1, e2]). Documents without a Left produce nothing.
     */
    private fun generateProviderResults(list: List<DataExportDocument>): List<DataPoolErrors> =
        list.map {
            val errors = it.data
                .map { nested -> nested.fold({ error -> error }, { null }) }
                .filterNotNull()

            if (errors.isNotEmpty()) DataPoolErrors(it.name, errors) else null
        }.filterNotNull()

    private data class DataExportDocument(
        val name: String,
        val data: List<Either<EgaError, Any>>,
        val fileType: DataExportFileType
    ) {

        fun writeData(zipStream: ZipOutputStream, gsonConverter: Gson) {
            when (fileType) {
                DataExportFileType.DOCUMENT -> {
                    // Every value must be a File that is not a directory; otherwise an
                    // IllegalStateException aborts the zip write.
                    data.sequence().forEach {
                        (it as? File)?.apply {
                            check(!isDirectory) { "The export file is a directory." }

                            // Each file gets an entry under a folder named after the label, e.g.
                            // label "reports" and file "a.pdf" give "reports/a.pdf".
                            FileInputStream(this).use { fileStream ->
                                BufferedInputStream(fileStream).use { bufferedStream ->
                                    zipStream.putNextEntry(ZipEntry(this@DataExportDocument.name + "/" + this.name))
                                    bufferedStream.copyTo(zipStream, 1024)
                                }
                            }
                        } ?: throw IllegalStateException("Export data is not a File.")
                    }
                }
                else -> {
                    // One entry per document, named label plus the type's suffix.
                    zipStream.putNextEntry(ZipEntry(name + "." + fileType.suffix))
                    // Kotlin's toByteArray encodes the string as UTF-8.
                    zipStream.write(stringRepresentation(gsonConverter).toByteArray())
                }
            }
        }

        private fun stringRepresentation(gsonConverter: Gson): String {
            // Left values are dropped, so failed items never appear in the written content.
            val onlyRight = data.mapNotNull {
                it.fold({ null }, { right -> right })
            }
            return when (fileType) {
                DataExportFileType.JSON -> gsonConverter.toJson(onlyRight)
                DataExportFileType.TEXT ->
                    if (onlyRight.size == 1 && onlyRight.first() is String) {
                        onlyRight.first() as String
                    } else {
                        throw IllegalArgumentException("Data with suffixType DataExportFileSuffix.TEXT have to be of type List<String> with size == 1")
                    }
                // writeData handles DOCUMENT itself, so this branch is not reached from there.
                DataExportFileType.DOCUMENT ->
                    throw IllegalArgumentException("Data with fileType DataExportFileType.DOCUMENT should not get a String representation")
            }
        }
    }
}
