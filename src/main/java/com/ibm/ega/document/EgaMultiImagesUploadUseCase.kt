/*
 * Declares uploading a list of image files for a given Document, yielding a Document.
 */
package com.ibm.ega.document

import com.ibm.ega.document.models.document.Document

import io.reactivex.Single

import java.io.File

interface EgaMultiImagesUploadUseCase {
    fun uploadImages(images: List<File>, document: Document): Single<Document>
}
