/*
 * Talks to the server's KvConnect document endpoints over the standard network data source,
 * decrypting what comes back and encrypting what goes out. Reads (list, get, search, export)
 * return wrapper resources whose DTOs are decrypted by the transformer with the key delivered
 * alongside each response. Binary content (attachments, original mails) arrives as encrypted
 * streams, is decrypted through the encryption facade using the wrapper's meta, and is written to
 * fresh temp files under tempDir. Creation sends one multipart request whose attachments and mail
 * are encrypted by a single encryptor derived from the session key pair and the new meta DTO.
 */
package com.ibm.ega.document.data.repository.kvconnect

import androidx.annotation.VisibleForTesting
import arrow.core.Either
import com.google.gson.Gson
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.file.FileType
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.encryption.SymmetricEncryptedInputStreamRequestBody
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.document.models.kvconnect.KvConnectAttachment
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResourceDTO
import com.ibm.ega.document.util.transferTo as transferToAndClose
import com.ibm.ega.encryption.engine.exceptions.SymmetricKeyEncryptorException
import com.ibm.ega.encryption.engine.symmetric.SymmetricEncryptor
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Network data source for [KvConnectWrapperResource].
 */
class KvConnectWrapperNetworkDataSource(
  private val tempDir: File,
  baseUrl: String,
  private val encryptionFacade: EncryptionFacade,
  httpClient: OkHttpClient,
  session: Observable<SessionState>,
  gson: Gson,
  private val metaConverter: ModelConverter<MetaDTO, Meta>,
  transformer: KvConnectWrapperTransformer
) : StandardNetworkDataSource<KvConnectWrapperResourceDTO, KvConnectWrapperResource>(
  baseUrl,
  MODULE_PATH,
  httpClient,
  session,
  transformer,
  gson
) {

  /**
   * Override [StandardNetworkDataSource.listRequest] to add limitation on search.
   */
  override fun listRequest(token: String, baseUrl: String, module: String): Request =
    super.listRequest(token, baseUrl, "$module?limit=$DEFAULT_LIMIT")

  /**
   * Lists all wrappers, then fetches and decrypts each one's original mail into a temp file,
   * emitting one Right holding that file per wrapper. An error anywhere ends the stream with a
   * single Left appended after the files collected so far, so the list can be shorter than the
   * wrapper list.
   */
  override fun export(): Single<List<Either<EgaError, Any>>> {
    return list()
      .flattenAsObservable { it }
      .fold()
      .flatMap { wrapper ->
        singleJSONResponse { requestOriginalMail(baseUrl, wrapper.identifier, it) }
          .toObservable()
          .flatMap { response ->
            Observable.just(response.first)
              .map {
                // A response without a body maps to null here. The key comes from the response
                // pair and the meta from the wrapper, whose `!!` fails when meta is absent.
                it.body()
                  ?.byteStream()
                  ?.let { encryptedByteStream ->
                    encryptionFacade.decryptor(
                      response.second,
                      metaConverter.from(wrapper.meta!!)
                    ).decrypt(encryptedByteStream)
                  }
              }
          }.map {
            // The mail is stored as a TXT attachment named after the wrapper title, and only its
            // file is kept.
            mapStreamToKvConnectAttachment(
              KvConnectAttachment(wrapper.title, FileType.TXT),
              it as InputStream
            )
          }
          .map { it.file }
      }.map { Either.right(it) as Either<EgaError, Any> } // For some reason in this case it is needed to help types for Kotlin
      .onErrorReturn { Either.left(ErrorType.exception(it)) }
      .toList()
      .map { it.toList() }
  }

  /**
   * Obtain Single Maybe with selected [KvConnectWrapperResource] satisfiying given [KvConnectWrapperResource.identifier] and fill
   * selected file of [KvConnectAttachment] with given [index] with stream satisfying its id with already downloaded file which is written into a local file attached to [KvConnectAttachment.file].
   */
  fun getAttachmentWithFileContent(
    wrapperId: String,
    index: Int
  ): Maybe<Either<EgaError, KvConnectWrapperResource>> {
    // A wrapper without meta is filtered out, so the Maybe completes empty instead of attempting a
    // download that could not be decrypted.
    return prepareSession()
      .flatMapMaybe { session ->
        return@flatMapMaybe get(wrapperId)
          .filter { it.meta != null }
          .flatMap { downloadFile(session.token().token, it, index, metaConverter.from(it.meta!!)).toMaybe() }
      }
  }

  /**
   * Performs a document search in KvConnect module.
   */
  fun search(practitionerID: String): Single<List<Either<EgaError, KvConnectWrapperResource>>> {
    // Runs the practitioner search and checks the response through the connector before parsing.
    return networkConnector.singleJSONResponse { searchForMails(baseUrl, practitionerID, it) }
      .map {
        networkConnector.toResponseOrError(it)
      }
      .flatMap { responseAndKey ->
        return@flatMap Single.just(responseAndKey.first)
          .map {
            // The list type comes from the transformer because the generic element type is erased
            // at runtime.
            gson.fromJson<List<KvConnectWrapperResourceDTO>>(
              it.toReader(),
              transformer.dtoListType()
            )
          }
          .map { dtos ->
            dtos.map {
              // Each DTO is decrypted on its own, so one failure becomes a Left for that entry
              // while the others still map to items.
              transformer.decrypt(it, responseAndKey.second)
                .fold({ left ->
                  Either.left(left)
                }, { right ->
                  Either.right(transformer.toItem(right))
                })
            }
          }
      }
  }

  /**
   * Creates a KvConnect document with it's attachment and returns created [KvConnectWrapperResource]
   */
  fun create(
    item: KvConnectWrapperResource,
    originalMail: String
  ): Single<Either<EgaError, KvConnectWrapperResource>> {
    // The meta DTO from toDTO supplies both the JSON document info and the meta information from
    // which, together with the session key pair, the upload encryptor is built.
    return prepareSession()
      .flatMap { session ->
        toDTO(item, session)
          .flatMap { metaDTO ->
            responseOf {
              postRequest(
                token = it,
                baseUrl = baseUrl,
                module = module,
                body = multipartRequestBody(
                  item.identifier,
                  toJson(metaDTO),
                  encryptionFacade.decryptor(session.keyPair(), metaDTO.metaInformation),
                  item.attachments,
                  originalMail
                )
              )
            }
          }
          .flatMap { responseAndKey ->
            return@flatMap Single.just(responseAndKey.first)
              .map {
                // The created resource is read back from the response and decrypted with the key
                // returned with it.
                gson.fromJson<KvConnectWrapperResourceDTO>(
                  it.toReader(),
                  transformer.dtoType()
                )
              }
              .map {
                transformer.decrypt(it, responseAndKey.second)
                  .fold({ left ->
                    Either.left(left)
                  }, { right ->
                    Either.right(transformer.toItem(right))
                  })
              }
          }
      }
  }

  /**
   * Downloads and decrypts the content of the attachment with the given [index] of [wrapper] and writes it into a temporary file.
   * The original [wrapper] is copied with a modified [KvConnectWrapperResource.attachments] list and returned with the attached temp file.
   */
  private fun downloadFile(
    token: String,
    wrapper: KvConnectWrapperResource,
    index: Int,
    metaDTO: MetaDTO
  ): Single<Either<EgaError, KvConnectWrapperResource>> {
    // The auth token is passed in by the caller rather than taken from the response helper,
    // because the request builder needs it directly.
    return singleJSONResponse { downloadRequest(token, baseUrl, wrapper.identifier, index) }.flatMap { responseAndKey ->
      Single.just(responseAndKey.first)
        .map {
          // If the body is missing this yields null, and the `!!` below then fails the Single with
          // an exception rather than a Left.
          it.body()?.byteStream()?.let { encryptedByteStream ->
            android.util.Pair(
              encryptionFacade.decryptor(
                responseAndKey.second,
                metaDTO
              ).decrypt(encryptedByteStream), wrapper
            )
          }
        }.map {
          transferStreamToOutput(
            it!!.first,
            it.second,
            index
          )
        }
    }
  }

  private fun transferStreamToOutput(
    decryptedStream: InputStream,
    wrapper: KvConnectWrapperResource,
    index: Int
  ): Either<EgaError, KvConnectWrapperResource> {
    // Only IOException and SymmetricKeyEncryptorException are turned into a Left; any other
    // exception propagates to the Rx chain.
    return try {
      // Only attachments matched by isAttachment for this wrapper and index receive the decrypted
      // content; the rest are kept unchanged. If none match, the stream is never read.
      Either.right(wrapper.copy(attachments = wrapper.attachments.map { kvAttachment ->
        if (kvAttachment.isAttachment(wrapper.identifier, index)) {
          return@map mapStreamToKvConnectAttachment(
            kvAttachment,
            decryptedStream
          )
        }
        return@map kvAttachment
      }))
    } catch (ioException: IOException) {
      Either.left(ErrorType.exception(ioException))
    } catch (symmetricKeyEncryptorException: SymmetricKeyEncryptorException) {
      Either.left(ErrorType.exception(symmetricKeyEncryptorException))
    }
  }

  private fun mapStreamToKvConnectAttachment(
    kvAttachment: KvConnectAttachment,
    decryptedStream: InputStream
  ): KvConnectAttachment {
    val documentFile =
      documentFile(kvAttachment.fileType.extension)
    // `use` closes the decrypted stream even if writing fails.
    decryptedStream.use { it.transferToAndClose(FileOutputStream(documentFile)) }
    // Size is read from the written file, so it reflects the decrypted byte count.
    return kvAttachment.copy(
      file = documentFile,
      size = documentFile.length()
    )
  }

  private fun documentFile(ofExtension: String): File {
    // The mkdirs result is ignored; the isDirectory check catches both a failed creation and a
    // path that exists as a plain file.
    if (!tempDir.exists()) tempDir.mkdirs()
    if (!tempDir.isDirectory) {
      throw IOException("No such directory: ${tempDir.absolutePath}")
    }
    // Each call creates a new uniquely named file, e.g. extension "pdf" gives something like
    // doc_<random>.pdf inside tempDir.
    return File.createTempFile("doc_", ".$ofExtension", tempDir)
  }

  /**
   * The same KvConnect media type is used for all three header values.
   */
  override fun contentHeader(): StandardNetworkDataSource.ContentHeader =
    StandardNetworkDataSource.ContentHeader(HEADER_EGA_KVCONNECT_V1, HEADER_EGA_KVCONNECT_V1, HEADER_EGA_KVCONNECT_V1)

  /**
   * HttpUrl.resolve treats the path as relative, so the base URL needs a trailing slash to keep
   * its last segment; wrapper "abc" and index 2 resolve to
   * kvconnect/documents/abc/content?index=2.
   */
  private fun downloadRequest(token: String, baseUrl: String, wrapperId: String, index: Int) =
    Request.Builder()
      .addAuthHeader(token)
      .header("Accept", "application/octet-stream")
      .get()
      .url(
        HttpUrl.parse(baseUrl)?.resolve(
          "$MODULE_PATH/$wrapperId/content?$QUERY_INDEX_OF_THE_DOCUMENT=$index"
        )
          ?: throw NetworkError.InvalidUrlException
      )
      .build()

  /**
   * Parts are added in a fixed order: unencrypted JSON info, one encrypted part per attachment,
   * then the encrypted mail.
   */
  private fun multipartRequestBody(
    wrapperId: String,
    jsonBody: String,
    encryptor: SymmetricEncryptor,
    files: List<KvConnectAttachment>,
    originalMail: String
  ): RequestBody {
    // The document info part has an empty filename and is sent as plain JSON under the KvConnect
    // media type.
    val multiPartBodyBuilder =
      MultipartBody.Builder()
        .setType(MultipartBody.FORM)
        .addFormDataPart(
          "kvcDocumentInfo",
          "",
          RequestBody.create(
            MediaType.parse(
              HEADER_EGA_KVCONNECT_V1
            ), jsonBody
          )
        )
    // A FileInputStream is opened for each attachment while the body is built, so a missing file
    // fails here before any request is sent.
    files.forEach { file ->
      multiPartBodyBuilder.addFormDataPart(
        "documents",
        file.fileName,
        SymmetricEncryptedInputStreamRequestBody(
          encryptor,
          FileInputStream(
            file.file
          )
        )
      )
    }
    // The mail part uses the wrapper identifier as its filename and is encrypted with the same
    // encryptor as the attachments.
    multiPartBodyBuilder.addFormDataPart(
      "mail",
      wrapperId,
      SymmetricEncryptedInputStreamRequestBody(encryptor, originalMail.byteInputStream())
    )
    return multiPartBodyBuilder.build()
  }

  companion object {

    /**
     * Shared by list, download, search and mail URLs and passed to the base class as the module.
     */
    const val MODULE_PATH = "kvconnect/documents"
    @VisibleForTesting
    const val SEARCH_PATH = "search"
    const val HEADER_EGA_KVCONNECT_V1 = "application/vnd.ega.document.kvconnect.v1+json"
    const val QUERY_INDEX_OF_THE_DOCUMENT = "index"
    @VisibleForTesting
    const val PRACTITIONER_ID_QUERY = "practitionerId"

    /**
     * Appended by listRequest, turning the list URL into kvconnect/documents?limit=1000.
     */
    const val DEFAULT_LIMIT = 1000

    /**
     * Performs request for [MODULE_PATH]/[SEARCH_PATH] relative to the given base url.
     */
    private fun searchForMails(baseUrl: String, id: String, token: String) = Request.Builder()
      .addAuthHeader(token)
      .header("Accept", "application/json")
      .url(
        HttpUrl.parse(baseUrl)?.resolve("$MODULE_PATH/$SEARCH_PATH")
          ?.newBuilder()
          ?.apply {
            // addQueryParameter percent-encodes the practitioner id, so special characters survive
            // in the query.
            addQueryParameter(PRACTITIONER_ID_QUERY, id)
          }
          ?.build()
          ?: throw NetworkError.InvalidUrlException
      )
      .get()
      .build()

    /**
     * Fetches the raw original mail of wrapper id at kvconnect/documents/{id}/mail as an octet
     * stream.
     */
    private fun requestOriginalMail(baseUrl: String, id: String, token: String): Request =
      Request.Builder()
        .addAuthHeader(token)
        .header("Accept", "application/octet-stream")
        .url(
          HttpUrl.parse(baseUrl)?.resolve("$MODULE_PATH/$id/mail")
            ?: throw NetworkError.InvalidUrlException
        )
        .get()
        .build()
  }
}
