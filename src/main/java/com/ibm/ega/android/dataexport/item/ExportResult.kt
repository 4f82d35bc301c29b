package com.ibm.ega.android.dataexport.item

import java.io.File

/**
 * Data model to capture some basic information about the generated document as well as output about non-fatal errors
 * that can be reported to the users
 */
data class ExportResult(
        val file : File,
        val errorResults: List<DataPoolErrors>
)
