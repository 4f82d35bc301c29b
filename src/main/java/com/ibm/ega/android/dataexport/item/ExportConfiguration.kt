package com.ibm.ega.android.dataexport.item

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.model.DataExportFileType

/**
 * Data Model to capture some information about a datapool that is ready to be included in a generated document
 * param label is the human readable label that users will get for the given datapool
 * param dataProvider is the implementation that provides the data to export
 * param fileType is the type of file that should be created
 */
data class ExportConfiguration(
        val label:String,
        val dataProvider: Exportable<EgaError, Any>,
        val fileType: DataExportFileType
)
