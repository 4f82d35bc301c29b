package com.ibm.ega.android.inbox.data.repository.inbox

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.inbox.models.item.InboxMessage
import com.ibm.ega.document.data.DocumentDatasourceTransformer
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.document.util.FileUtils
import io.reactivex.Single
import java.io.File
import java.io.InputStream

/**
 * This DataSource downloads a document from the server, decrypts it and stores it in a temporary file.
 * */
class InboxDocumentNetworkDataSource(
    private val tempDir: File,
    private val metaConverter: MetaConverter,
    private val fileUtils: FileUtils,
    private val transformer: DocumentDatasourceTransformer,
    private val networkConnector: EgaNetworkConnector
) {

    /**
     * Downloads a file.
     *
     * @param message The message for which the document shall be downloaded.
     * */
    fun downloadDocument(message: InboxMessage): Single<InboxMessage?> {
        // A failed write gives Left, and fold ends the Single with its error.
        return downloadFile(message.document, message.documentLink).fold().map {
            it.run {
                // Mutates the passed message in place, so the caller's instance also carries the
                // downloaded document.
                message.document = this
                message
            }
        }
    }

    /**
     * Downloads a document file with the given [url].
     * Copies the [InputStream] to a temporary [File].
     *
     * @param document The document to download.
     * @param url The url of the file.
     * */
    private fun downloadFile(
        document: Document,
        url: String
    ): Single<Either<EgaError, Document>> {
        // doGet emits the response paired with the key that decrypts its body.
        return networkConnector
            .doGet(url, "application/octet-stream")
            .flatMap { pairResponseEncryptionKey ->
                Single.just(pairResponseEncryptionKey.first)
                    .map { response ->
                        val encryptionKey = pairResponseEncryptionKey.second
                        // document.meta and the response body must be non-null; a null either way
                        // throws inside map and reaches the subscriber as an error.
                        val decryptedStream = transformer.decryptFile(
                            keyPair = encryptionKey,
                            metaDTO = metaConverter.from(document.meta!!),
                            byteStream = response.body()!!.byteStream()
                        )
                        decryptedStream
                    }
            }.map { decryptedStream ->
                convertToFile(decryptedStream, document)
            }
    }

    /**
     * Writes the decrypted [InputStream] to a temporary [File] and returns a copy of the [Document] referencing it.
     * */
    private fun convertToFile(
        decryptedStream: InputStream,
        document: Document
    ): Either<EgaError, Document> {
        val file =
            fileUtils.createTempFile(document.fileType.extension, tempDir)
        val converted = fileUtils.convertStreamToFile(decryptedStream, file)
        // A failed write gives Left with the error.
        return converted.map { document.copy(file = it) }
    }

}
