package com.ibm.ega.android.dataexport

import com.ibm.ega.android.dataexport.item.ExportConfiguration
import com.ibm.ega.android.dataexport.item.ExportResult

import io.reactivex.Single

import java.io.File

/**
 * Interface definition for use case to export data from the catalog to a file object.
 */
interface EgaDataExportUseCase {

    /**
     * Will create export file.
     * The [file] parameter, is a file object referencing the location to create it.
     * The [exportData] is a collection of configurations describing the data to be exported.
     * Returns a [Single] result with the location of created document, if everything is fine.
     * Otherwise a [Single] error.
     */
    fun createDataExportDocument(file: File, exportData: List<ExportConfiguration>): Single<ExportResult>
}
