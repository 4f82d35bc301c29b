/*
 * Turns a set of images into one PDF document and uploads it. uploadImages renders the images into
 * a PDF inside fileDirectory, copies the document with the PDF's size, type and file and an
 * editing server flag, rejects files of 50 MB or more, then updates the document through the
 * interactor before uploading it.
 */
package com.ibm.ega.document.usecase

import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.EgaMultiImagesUploadUseCase
import com.ibm.ega.document.error.FileTooLargeException
import com.ibm.ega.android.common.file.FileType
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.photo.sdk.ImageProcessing
import com.ibm.ega.photo.sdk.ImageProcessingProvider
import io.reactivex.Single
import java.io.File

/**
 * Default implementation of [EgaMultiImagesUploadUseCase].
 */
class MultiImagesUploadUseCase(
    private val interactor: EgaDocumentInteractor,
    private val fileDirectory: File,
    private val imageSdk: ImageProcessing = ImageProcessingProvider.provideImageProcessing()
) :
    EgaMultiImagesUploadUseCase {
    companion object {
        private const val BYTE_CONVERSION_VALUE = 1024
        /**
         * 1024 * 1024 * 50 = 52,428,800 bytes; a PDF of exactly this length is already rejected
         * because the check below uses >=.
         */
        private const val MAX_FILE_SIZE = BYTE_CONVERSION_VALUE * BYTE_CONVERSION_VALUE * 50
    }

    override fun uploadImages(images: List<File>, document: Document): Single<Document> {
        return Single.just(images)
            .map { generatePDF(it, document) }
            .map { pdfFile ->
                document.copy(
                    size = pdfFile.length(),
                    fileType = FileType.PDF,
                    file = pdfFile,
                    serverFlag = document.serverFlag.toEditing()
                )
            }.flatMap { pdfDocument ->
                if ((pdfDocument.file?.length() ?: 0L) >= MAX_FILE_SIZE)
                    Single.error(FileTooLargeException("The size of the file is larger than 50 MB."))
                else
                    Single.just(pdfDocument)
            }
            .flatMap {
                // Update runs first, and its result, not the local copy, is what upload receives.
                interactor.update(it)
            }.flatMap {
                interactor.upload(it)
            }
    }

    /**
     * Entry point for the generation of the PDF
     */
    private fun generatePDF(
        images: List<File>,
        document: Document
    ): File {
        val filePdf = File(fileDirectory.path)
        // mkdirs creates the directory and any missing parents; its false result when the
        // directory already exists is ignored.
        filePdf.mkdirs()
        val pdfFileDirectory =
            File(filePdf, "${document.fileName}.${FileType.PDF}")
        imageSdk.generatePdf(images, pdfFileDirectory)
        return pdfFileDirectory
    }
}
