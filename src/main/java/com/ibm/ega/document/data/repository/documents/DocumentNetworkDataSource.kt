/*
 * Sends documents to the backend "documents" module and reads them back as Document objects.
 * Outgoing metadata and file content are encrypted, and incoming data is decrypted. The class
 * extends StandardNetworkDataSource and gives it a private transformer that converts between
 * DocumentDTO and Document, encrypts and decrypts DTOs with the session key pair, and updates
 * server flags. A read first fetches the metadata JSON and decrypts it. It then downloads the
 * content, decrypts it either symmetrically or, for PKCS7MIME files, with OpenSSL CMS decryption
 * and verification, and writes it to a temporary file under tempDir. A create posts a multipart
 * body of JSON metadata plus the encrypted file; an update either refetches, updates the metadata,
 * or updates the metadata and then PUTs new content.
 */
package com.ibm.ega.document.data.repository.documents

import android.os.Build
import androidx.annotation.VisibleForTesting
import arrow.core.Either
import arrow.core.Left
import arrow.core.Right
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.errors.BuildVersionNotSupportedException
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.common.util.PEMUtils
import com.ibm.ega.android.common.util.SMimeHandler
import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.encryption.SymmetricEncryptedInputStreamRequestBody
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.isSuccessfulContentType
import com.ibm.ega.android.communication.http.rx.singleRequest
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.mapper.Base64ValueAdapter
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android_openssl.OpenSSL
import com.ibm.ega.android_openssl.OpenSSLException
import com.ibm.ega.document.converter.DocumentConverter
import com.ibm.ega.android.common.file.FileType
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.document.models.document.DocumentDTO
import com.ibm.ega.document.util.transferTo as transferToAndClose
import com.ibm.ega.encryption.engine.DataSignFactory
import com.ibm.ega.encryption.engine.exceptions.SymmetricKeyEncryptorException
import com.ibm.ega.encryption.engine.symmetric.SymmetricEncryptor
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import java.security.PrivateKey
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import timber.log.Timber

/**
 * tempDir receives downloaded content files; encryptionFacade, dataSignFactory and
 * certificateService are handed to the transformer and are also used directly by the
 * single-document and download paths below.
 */
class DocumentNetworkDataSource(
    private val tempDir: File,
    baseUrl: String,
    session: Observable<SessionState>,
    httpClient: OkHttpClient,
    private val encryptionFacade: EncryptionFacade,
    metaDTOFactory: MetaDTOFactory = MetaDTOFactory.default,
    private val dataSignFactory: DataSignFactory = DataSignFactory(),
    converter: DocumentConverter,
    gson: Gson = GsonFactory.default,
    private val certificateService: CertificateService
) : StandardNetworkDataSource<DocumentDTO, Document>(
    baseUrl = baseUrl,
    module = MODULE_PATH,
    httpClient = httpClient,
    session = session,
    transformer = DocumentDatasourceTransformer(encryptionFacade,
        metaDTOFactory,
        dataSignFactory,
        converter,
        certificateService),
    gson = gson
) {

    /**
     * Downloads all documents of the medical id endpoint and decrypts them.
     */
    fun getDocumentsForMedicalId(): Single<List<Either<EgaError, Document>>> {
        // The second element of the emitted pair is the key pair used for decryption. Each DTO is
        // decrypted on its own, so the list holds one Either per DTO before toItems maps it.
        return singleJSONResponse { token -> documentsForMedicalIdRequest(token, baseUrl) }
            .flatMap { pair ->
                Single.just(listDtoFromResponse(pair.first))
                    .map { it.map { dto -> transformer.decrypt(dto, pair.second) } }.map { it.toItems() }
            }
    }

    private fun documentsForMedicalIdRequest(token: String, baseUrl: String): Request {
        // HttpUrl.parse returns null for a malformed base and resolve returns null if the path
        // cannot be resolved; both cases throw InvalidUrlException. A base ending in /api/
        // resolves to /api/documents/medicalId, while a base without the trailing slash has its
        // last segment replaced.
        return HttpUrl.parse(baseUrl)?.resolve(PATH_DOCUMENTS_MEDICAL_ID)?.let { url ->
            Request.Builder()
                .addAuthHeader(token)
                .header("Accept", contentHeader().getHeader)
                .url(url)
                .get()
                .build()
        } ?: throw NetworkError.InvalidUrlException
    }

    /**
     * Precondition: item.file must be set, or the !! throws. The file's symmetric encryptor comes
     * from the session key pair and the DTO's metaInformation, so the content is encrypted with
     * the same meta as the metadata part.
     */
    override fun create(item: Document): Single<Document> {
        return prepareSession().flatMap { session ->
            toDTO(item, session).map { dto ->
                responseOf { token ->
                    postRequest(
                        token = token,
                        baseUrl = baseUrl,
                        module = module,
                        body = multipartRequestBody(
                            toJson(dto),
                            encryptionFacade.decryptor(session.keyPair(), dto.metaInformation),
                            item.file!!
                        )
                    )
                }
            }.flatMap {
                // The parsed response carries no local file, so the original file reference is
                // copied back onto the result.
                handleCreateOrUpdateResponse(it, item).map {
                    it.copy(file = item.file)
                }
            }
        }
    }

    override fun update(item: Document): Single<Document> {
        // Initial means nothing changed, so the document is only refetched; if get completes
        // empty, for example when signed out, toSingle fails with NoSuchElementException.
        return when (item.editState) {
            Document.EditState.Initial -> get(item.identifier).toSingle()
            Document.EditState.MetaDataChanged -> super.update(item)
            // Metadata is updated first, and its result, which should hold the new revision, feeds
            // the content PUT; the file is copied back onto it because the returned document may
            // not carry it.
            Document.EditState.FileChanged -> super.update(item).flatMap {
                updateFile(it.copy(file = item.file))
            }
        }
    }

    /**
     * Requires both a file and a revision id on the server flag; each missing value throws at its
     * !!. The revision goes into the If-Match header of the PUT.
     */
    private fun updateFile(item: Document): Single<Document> {
        return prepareSession().flatMap { session ->
            toDTO(item, session).map { dto ->
                singleJSONResponse { token ->
                    putFileRequest(
                        token = token,
                        baseUrl = baseUrl,
                        body = inputStreamRequestBody(
                            encryptionFacade.decryptor(session.keyPair(), dto.metaInformation),
                            item.file!!
                        ),
                        documentId = item.identifier,
                        revision = item.serverFlag.revisionId()!!
                    )
                }
            }.flatMap { handleCreateOrUpdateResponse(it, item, LOCATION_PATH_INDEX_DOCUMENT_CONTENT).map { it.copy(file = item.file) } }
        }
    }

    /**
     * Returns a Single which emits the document and it's meta data for a given document id.
     */
    internal fun getDocumentWithMetaInformation(
        documentId: String,
        session: SessionState
    ): Single<Pair<Document, MetaDTO>> {
        // Parsing uses the companion gsonConverter rather than the injected gson. A response that
        // is not successful JSON is closed and filtered out, and the empty Maybe then makes
        // flatMapSingle fail with NoSuchElementException; use closes successful responses after
        // parsing.
        return Single.just(session)
            .map { it.token().token }
            .map { token -> getRequest(token, baseUrl, documentId) }
            .flatMap { httpClient.singleRequest(it) }
            .filter { response -> response.isSuccessfulContentType("application/json").also { if (!it) response.close() } }
            .map { response -> response.use { gsonConverter.fromJson(it.toReader(), DocumentDTO::class.java) } }
            .map { Pair(it, session.keyPair()) }
            .flatMapSingle { pair ->
                Single.just(pair)
                    .map {
                        // On success the decrypted DTO becomes a Document, paired with the
                        // still-encrypted DTO's metaInformation, which downloadFile needs to build
                        // the content decryptor; metaInformation must be non-null here.
                        when (val decrypted = encryptionFacade.decrypt(it.first, it.first.metaInformation, it.second, dataSignFactory, certificateService)) {
                            is Either.Right -> Either.Right(Pair(transformer.toItem(decrypted.b), pair.first.metaInformation!!))
                            is Either.Left -> Either.Left(decrypted.a)
                        }
                    }.fold()
            }
    }

    /** Get document with the id [id]. */
    override fun get(id: String): Maybe<Document> {
        // Reads the current session once; when not signed in the Maybe completes empty without any
        // request.
        return session.firstOrError()
            .filter { it.isSignedIn() }
            .flatMap { getDocumentWithMetaInformation(id, it).map { it.first }.toMaybe() }
    }

    /** Get document with the id [documentId] and downloads the file as well. */
    fun getDocumentWithFileContent(documentId: String): Single<Either<EgaError, Document>> {
        // A signed-out session leaves the Maybe empty, which flatMapSingle turns into
        // NoSuchElementException. That error, and any network, decryption or file error, ends up
        // as a Left through onErrorReturn.
        return session.firstOrError()
            .filter { it.isSignedIn() }
            .flatMapSingle { session ->
                getDocumentWithMetaInformation(documentId, session).flatMap {
                    Single.just(session.token().token).flatMap { token ->
                        downloadFile(token, it.first, it.second)
                    }
                }
            }
            .onErrorReturn { Left(ErrorType.exception(it)) }
    }

    internal fun downloadFile(
        token: String,
        document: Document,
        metaDTO: MetaDTO
    ): Single<Either<EgaError, Document>> {
        // The emitted pair's second element is the key pair; for PKCS7MIME its private key
        // decrypts the CMS data, otherwise the key pair plus metaDTO build a symmetric decryptor.
        return singleJSONResponse { downloadRequest(token, baseUrl, document.identifier) }
            .flatMap {
                // If the response has no body, this map returns null, which RxJava reports as a
                // NullPointerException error.
                Single.just(it.first).map { response ->
                    response.body()?.let { responseBody ->
                        val (decryptedStream, alteredDocument) = if (document.fileType == FileType.PKCS7MIME) {
                            // The CMS path reads the whole body into memory and closes the network
                            // stream before returning; the document's fileType is replaced by the
                            // type parsed from the decrypted content.
                            responseBody.byteStream().use { byteStream ->
                                encryptCmsDocument(byteStream, it.second.privateKey, document)
                            }
                        } else {
                            // This stream decrypts while it is read and stays open until
                            // transferStreamToOutput closes it through use.
                            Pair(encryptionFacade.decryptor(it.second, metaDTO).decrypt(responseBody.byteStream()), document)
                        }
                        decryptedStream to alteredDocument
                    }
                }.map { (decryptedStream, alteredDocument) ->
                    transferStreamToOutput(decryptedStream, alteredDocument)
                }
            }
    }

    /**
     * API levels up to LOLLIPOP_MR1 (22) are rejected. The body is CMS-decrypted with the private
     * key in PEM form, and the result is then verified; each OpenSSL failure is logged and
     * rethrown. SMimeHandler then extracts the payload stream and its file extension.
     */
    internal fun encryptCmsDocument(byteStream: InputStream, privateKey: PrivateKey, document: Document): Pair<ByteArrayInputStream, Document> {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
            throw BuildVersionNotSupportedException("Currently the decryption of pkcs7mime documents is not supported for Lollipop")
        val openSSL = OpenSSL()
        Timber.d("Start decrypting pkcs7mime document")
        val decryptedData = try {
            openSSL.decryptCms(
                encryptedDocument = byteStream.readBytes(),
                privateKey = PEMUtils.toPem(privateKey))
        } catch (openSSLException: OpenSSLException) {
            Timber.e("Decryption of cms document failed ${openSSLException.message}")
            throw openSSLException
        }
        Timber.d("Start decrypting pkcs7mime document")
        val decryptedAndVerifiedDocument =  try {
            openSSL.verifyCms(encryptedDocument = decryptedData)
        } catch (openSSLException: OpenSSLException) {
            Timber.e("Verification of cms document failed ${openSSLException.message}")
            throw openSSLException
        }
        Timber.d("Finished decrypting of pkcs7mime document")
        val stream = SMimeHandler.parseCmsDocument(decryptedAndVerifiedDocument)
        return stream to document.copy(fileType = mapExtension(SMimeHandler.parseExtension(decryptedAndVerifiedDocument)))

    }

    /**
     * A null extension, or one that findByExtension does not recognize, falls back to JPEG.
     */
    private fun mapExtension(parsedExtension: String?): FileType {
        return if (parsedExtension != null) {
            FileType.findByExtension(parsedExtension) ?: FileType.JPEG
        } else FileType.JPEG
    }

    /**
     * The stream is copied into a new temp file named after the document's extension. A false copy
     * result becomes a Left with an IOException. IOException and SymmetricKeyEncryptorException
     * raised while creating the file or reading the decrypting stream also become Lefts; other
     * exceptions propagate.
     */
    internal fun transferStreamToOutput(
        decryptedStream: InputStream,
        document: Document
    ): Either<EgaError, Document> {
        return try {
            val file = documentFile(document.fileType.extension)
            decryptedStream.use { inputStream: InputStream ->
                if (inputStream.transferToAndClose(FileOutputStream(file))) {
                    Right(document.copy(file = file))
                } else {
                    Left(
                        ErrorType.exception(
                            IOException("Could not write to file")
                        )
                    )
                }
            }
        } catch (exception: IOException) {
            Left(ErrorType.exception(exception))
        } catch (symmetricKeyException: SymmetricKeyEncryptorException) {
            Left(ErrorType.exception(symmetricKeyException))
        }
    }

    /**
     * The mkdirs result is ignored, so the isDirectory check covers both a failed mkdirs and a
     * path that exists as a regular file. A pdf extension yields a file like doc_<random>.pdf; the
     * prefix meets createTempFile's three-character minimum.
     */
    private fun documentFile(ofExtension: String): File {
        if (!tempDir.exists()) {
            tempDir.mkdirs()
        }
        if (tempDir.isDirectory) {
            return File.createTempFile(SAVED_FILE_PREFIX, ".$ofExtension", tempDir)
        } else {
            throw IOException("No such directory: ${tempDir.absolutePath}")
        }

    }

    /**
     * Only postHeader is set explicitly to the V2 media type; the GET header used by the medicalId
     * request comes from ContentHeader's own defaults.
     */
    override fun contentHeader(): StandardNetworkDataSource.ContentHeader = contentHeader

    companion object {

        /**
         * Serves as the base class's module and as the first segment of every relative path built
         * below.
         */
        @VisibleForTesting
        const val MODULE_PATH = "documents"

        const val PATH_DOCUMENTS_MEDICAL_ID = "$MODULE_PATH/medicalId"

        private val dtoType = object : TypeToken<DocumentDTO>() {}

        private val dtoListType = object : TypeToken<List<DocumentDTO>>() {}

        const val SAVED_FILE_PREFIX = "doc_"

        private const val LOCATION_PATH_INDEX_DOCUMENT_CONTENT = 2

        /**
         * Used as the media type of the multipart metadata part, the Accept header of content
         * PUTs, and the POST header.
         */
        private const val HEADER_EGA_DOCUMENT_V2_JSON = "application/vdn.ega.document.V2+json; charset=utf-8"

        private val contentHeader = StandardNetworkDataSource.ContentHeader(postHeader = HEADER_EGA_DOCUMENT_V2_JSON)

        /**
         * IDENTITY keeps JSON field names exactly as the Kotlin properties are named, Base64Value
         * gets its own adapter, and disabled HTML escaping leaves characters like < and =
         * unescaped.
         */
        internal val gsonConverter: Gson =
            GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                .registerTypeAdapter(Base64Value::class.java, Base64ValueAdapter())
                .disableHtmlEscaping()
                .create()

        private fun getRequest(token: String, baseUrl: String, documentId: String): Request {
            return Request.Builder()
                .addAuthHeader(token)
                .header("Accept", "application/json")
                .get()
                .url(HttpUrl.parse(baseUrl)?.resolve("$MODULE_PATH/$documentId")
                    ?: throw NetworkError.InvalidUrlException)
                .build()
        }

        /**
         * Fetches raw content from documents/{id}/content as an octet stream; the caller decrypts
         * it.
         */
        private fun downloadRequest(token: String, baseUrl: String, documentId: String): Request {
            return Request.Builder()
                .addAuthHeader(token)
                .header("Accept", "application/octet-stream")
                .get()
                .url(HttpUrl.parse(baseUrl)?.resolve("$MODULE_PATH/$documentId/content")
                    ?: throw NetworkError.InvalidUrlException)
                .build()
        }

        /**
         * Under standard HTTP semantics, If-Match makes the server apply the PUT only when the
         * stored revision still equals the given one.
         */
        internal fun putFileRequest(
            token: String,
            baseUrl: String,
            body: RequestBody,
            documentId: String,
            revision: String
        ): Request {
            return Request.Builder()
                .addAuthHeader(token)
                .header("Accept", HEADER_EGA_DOCUMENT_V2_JSON)
                .header("If-Match", revision)
                .put(body)
                .url(HttpUrl.parse(baseUrl)?.resolve("$MODULE_PATH/$documentId/content")
                    ?: throw NetworkError.InvalidUrlException)
                .build()
        }

        /**
         * The form has two parts: documentInfo holds the JSON metadata with an empty filename, and
         * document holds the file content, encrypted as it is streamed.
         */
        internal fun multipartRequestBody(
            jsonBody: String,
            encryptor: SymmetricEncryptor,
            file: File
        ): RequestBody {
            return MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                    "documentInfo", "",
                    RequestBody.create(
                        MediaType.parse(HEADER_EGA_DOCUMENT_V2_JSON),
                        jsonBody
                    )
                )
                .addFormDataPart(
                    "document", null,
                    SymmetricEncryptedInputStreamRequestBody(
                        encryptor = encryptor,
                        inputStream = file.inputStream()
                    )
                ).build()
        }

        /**
         * Holds only the encrypted file stream; metadata for content updates travels in the
         * separate metadata update.
         */
        internal fun inputStreamRequestBody(encryptor: SymmetricEncryptor, file: File): RequestBody {
            return SymmetricEncryptedInputStreamRequestBody(
                encryptor = encryptor,
                inputStream = file.inputStream()
            )
        }

        /**
         * Plugs document-specific conversion, crypto and flag handling into
         * StandardNetworkDataSource; the encryptor passed to converter and facade calls is the one
         * from the enclosing constructor.
         */
        private class DocumentDatasourceTransformer(
            private val encryptionFacade: EncryptionFacade,
            private val metaDTOFactory: MetaDTOFactory = MetaDTOFactory.default,
            private val dataSignFactory: DataSignFactory = DataSignFactory(),
            private val converter: DocumentConverter,
            private val certificateService: CertificateService
        ) :
            StandardNetworkDataSource.NetworkDatasourceTransformer<DocumentDTO, Document> {

            override fun dtoType(): Type = dtoType.type

            override fun dtoListType(): Type = dtoListType.type

            override fun toItem(dto: DocumentDTO): Document = converter.to(dto)

            override fun toDto(item: Document): DocumentDTO = converter.from(item)

            override fun idOf(item: Document): String = item.identifier

            /**
             * A document without a revision id reports "0".
             */
            override fun revisionOf(item: Document): String = (item.serverFlag.revisionId() ?: 0).toString()

            override fun markAsSuccessfulRemoved(item: Document): Document {
                return item.copy(serverFlag = item.serverFlag.toDeleted())
            }

            override fun markAsUnsuccessful(
                item: Document,
                exception: NetworkError,
                action: Action
            ): Document {
                // toError receives the current flag as well, alongside the failed action and
                // error.
                return item.copy(serverFlag = item.serverFlag.toError(exception, action, item.serverFlag))
            }

            override fun decrypt(
                dto: DocumentDTO,
                using: EgaKeyPair
            ): Either<EgaError, DocumentDTO> {
                return encryptionFacade.decrypt(dto, dto.metaInformation, using, dataSignFactory, certificateService)
            }

            override fun encrypt(
                dto: DocumentDTO,
                item: Document,
                using: EgaKeyPair
            ): Either<EgaError, DocumentDTO> {
                // The created timestamp is, in order of preference, the item's creationDate, then
                // the meta's lastUpdate, then its created value. For example, a null creationDate
                // with lastUpdate set yields lastUpdate.
                return encryptionFacade.encrypt(dto, dto.metaDto, using, metaDTOFactory) { encDTO, metaDto ->
                    encDTO.copy(metaInformation = metaDto.copy(created = item.creationDate?.toDtoValue() ?: metaDto.lastUpdate
                    ?: metaDto.created))
                }
            }
        }
    }
}
