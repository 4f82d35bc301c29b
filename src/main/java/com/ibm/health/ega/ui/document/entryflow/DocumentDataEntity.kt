/*
 * Holds the entry flow's form values as one immutable value. readDocument fills them from an
 * existing Document, and writeToDocument or writeToDocumentForMultiUpload copy them back onto one.
 * Every method returns a new instance through copy, so callers must keep the result.
 */
package com.ibm.health.ega.ui.document.entryflow

import android.graphics.Bitmap
import com.ibm.ega.document.file.getFileType
import com.ibm.ega.android.common.file.FileType
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.document.models.document.DocumentSource
import com.ibm.ega.document.models.document.DocumentType
import com.ibm.health.ega.ui.common.persistence.StoreEntity
import com.ibm.health.ui.util.toZoneDateTime
import java.io.File
import org.threeten.bp.LocalDateTime

data class DocumentDataEntity(
    val documentId: String? = null,
    val documentState: DocumentState,

    val title: String = "",
    val documentType: DocumentType? = null,
    val origin: DocumentSource? = null,
    val fileList: List<File> = emptyList(),
    val fileName: String = "",
    val fileType: FileType = FileType.UNKNOWN,
    val capturedImage: Bitmap? = null,
    val croppedImage: Bitmap? = null,
    val creationDateTime: LocalDateTime? = LocalDateTime.now(),

    val medicalId: Boolean = false,
    val note: String? = null,

    val showOptionals: Boolean = false
) : StoreEntity {
    /**
     * True only for two or more files; an empty or single-file list gives false.
     */
    fun hasMultipleFiles(): Boolean {
        return fileList.size > 1
    }

    companion object {
        /**
         * The creationDateTime of EMPTY is taken once, when the companion is initialised, and is
         * not refreshed on each use.
         */
        val EMPTY = DocumentDataEntity(documentState = DocumentState.CREATE)
    }

    /**
     * Fields not set here (documentState, both bitmaps and showOptionals) keep this instance's
     * values. A null document file becomes an empty list.
     */
    fun readDocument(document: Document): DocumentDataEntity {
        return copy(
            documentId = document.localIdentifier,
            title = document.title,
            documentType = document.documentType,
            origin = document.origin,
            fileList = document.file?.let { listOf(it) } ?: emptyList(),
            fileName = document.fileName,
            fileType = document.fileType,
            creationDateTime = document.creationDate?.toLocalDateTime(),
            medicalId = document.medicalId,
            note = document.note
        )
    }

    fun writeToDocument(
        document: Document,
        editState: Document.EditState = Document.EditState.Initial
    ): Document {
        // Only one file is written. With three files in the list, only the first is kept; with
        // none, the document's current file stays.
        val file = if (fileList.isEmpty()) document.file else fileList.first()
        // With no file at all, size falls back to 1 rather than 0.
        val size = file?.length() ?: 1L
        // Detect the type from the file itself when it is not known yet
        val fileType = if (this.fileType == FileType.UNKNOWN && file != null) file.getFileType() else this.fileType

        return document.copy(
            title = title,
            documentType = documentType,
            origin = origin,
            size = size,
            creationDate = creationDateTime?.toZoneDateTime(),
            fileName = fileName,
            fileType = fileType,
            note = note,
            medicalId = medicalId,
            file = file,
            editState = editState
        )
    }

    /**
     * Unlike writeToDocument, this leaves the document's file and size as they are, and copies
     * fileType without detecting it from a file.
     */
    fun writeToDocumentForMultiUpload(document: Document,
                                      editState: Document.EditState = Document.EditState.Initial): Document {
        return document.copy(
            title = title,
            documentType = documentType,
            origin = origin,
            creationDate = creationDateTime?.toZoneDateTime(),
            fileName = fileName,
            fileType = fileType,
            note = note,
            medicalId = medicalId,
            editState = editState
        )

    }

}
