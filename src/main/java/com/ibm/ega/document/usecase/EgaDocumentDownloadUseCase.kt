package com.ibm.ega.document.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.document.models.document.Document
import io.reactivex.Maybe
import java.io.File

/**
 * Business layer use case to provide all files associated with documents.
 */
interface EgaDocumentDownloadUseCase : Exportable<EgaError, File> {
    /**
     * Returns a document with its associated file.
     *
     * @param id, the id of the requested document.
     */
    fun documentWithFile(id: String): Maybe<Document>
}
