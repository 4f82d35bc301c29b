package com.ibm.ega.document.interactor

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.common.util.sha
import com.ibm.ega.android.communication.models.items.ContactPoint
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.document.EgaKvConnectWrapperInteractor
import com.ibm.ega.document.data.repository.kvconnect.KvConnectWrapperRepository
import com.ibm.ega.document.models.document.DocumentSource
import com.ibm.ega.document.models.document.DocumentType
import com.ibm.ega.document.models.kvconnect.KvConnectAttachment
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Implementation of [EgaKvConnectWrapperInteractor]
 * @param repository [KvConnectWrapperRepository] to perform actions carried out by the Interactor
 * @param documentSourceInteractor [DocumentSourceInteractor] to determine the right DocumentSource
 * @param documentTypeInteractor [DocumentTypeInteractor] to determine the right DocumentType
 * @param practitionerInteractor [EgaPractitionerInteractor] to determine the proper Practitioner to insert data
 * @param userProfileInteractor [EgaUserProfileInteractor] to determine the current partnerId
 * @param uriReferencePrefix [String] prefix used for the practitioner reference of created wrappers
 */
class KvConnectWrapperInteractor(private val repository: KvConnectWrapperRepository,
                                 private val documentSourceInteractor: DocumentSourceInteractor,
                                 private val documentTypeInteractor: DocumentTypeInteractor,
                                 private val practitionerInteractor: EgaPractitionerInteractor,
                                 private val userProfileInteractor: EgaUserProfileInteractor,
                                 private val uriReferencePrefix: String) :
        StandardInteractor<String, KvConnectWrapperResource, EgaError>(repository, KvConnectWrapperResource::localIdentifier), EgaKvConnectWrapperInteractor {

    /**
     * Loads the content of an attachment of a KvConnect wrapper document.
     *
     * @param wrapperId [String] representing the ID of a KvConnect Wrapper Document
     * @param fileIndex [Int] representing the desired attachment index
     * @return [Single] wrapping either an [EgaError] or the desired [KvConnectAttachment]
     */
    override fun getFileContent(wrapperId: String, fileIndex: Int): Single<Either<EgaError, KvConnectAttachment>> {
        return repository.getFileContent(wrapperId, fileIndex)
    }

    /**
     * Updates the [KvConnectWrapperResource]'s newFlag in order to prevent counting already read documents
     * and decrements the message count of the associated Practitioner
     *
     * @param wrapperId [String] ID of the wrapper entity to be updated
     *
     * @return Returns updated [KvConnectWrapperResource]
     */
    override fun resetNewFlag(wrapperId: String): Single<KvConnectWrapperResource> =
            get(wrapperId)
                    .flatMapSingle { kvWrapper -> if (!kvWrapper.newFlag) Single.just(kvWrapper) else Single.just(kvWrapper)
                            .filter { it.newFlag }
                            .flatMapSingle { kvWrapperResource -> update(kvWrapperResource.copy(newFlag = false, serverFlag = kvWrapperResource.serverFlag.toEditing()))}
                            .flatMap { kvWrapperResource -> upload(kvWrapperResource) }
                            .flatMap { wrapper ->
                                updatePractitionerMessageCount(wrapper)
                                        .onErrorResumeNext { _: Throwable -> Single.just(wrapper) }
                            }
                    }

    /**
     * Decrements the KvConnect message count of the Practitioner referenced by [wrapper]
     * @return the unchanged [wrapper]
     */
    private fun updatePractitionerMessageCount(wrapper: KvConnectWrapperResource): Single<KvConnectWrapperResource> =
            practitionerInteractor.get(wrapper.practitionerRef?.id
                    ?: "NONE")
                    .map { updateMessageValueCount(it) { count -> count - 1 } }
                    .flatMapSingle { practitioner -> practitionerInteractor.update(practitioner.copy(serverFlag = practitioner.serverFlag.toEditing())) }
                    .flatMap { practitioner -> practitionerInteractor.upload(practitioner) }
                    .map { wrapper }

    /**
     * Removes [KvConnectWrapperResource] and decrements the KvConnect Element of the associated Practitioner if newFlag is true
     * @param item [KvConnectWrapperResource] to be removed
     * @return deleted [KvConnectWrapperResource]
     */
    override fun delete(item: KvConnectWrapperResource): Single<KvConnectWrapperResource> =
            super<StandardInteractor>.delete(item)
                    .flatMap {
                        // Only a wrapper still flagged new counts toward the practitioner's
                        // message count, so only such a wrapper decrements it. This matches the
                        // filter in resetNewFlag.
                        if (it.newFlag) {
                            updatePractitionerMessageCount(it)
                        } else {
                            Single.just(it)
                        }
                    }

    /**
     * Creates a [KvConnectWrapperResource] carrying the given attachments and links it to the sending Practitioner.
     * Attachments with a blank file name are dropped.
     *
     * @param attachments List of [KvConnectAttachment] to be added to the wrapper document
     * @param originalMail [String] representing the original eMail to be attached to the entry
     * @param mailAddress [String] representing the sender's mail address
     * @param senderName [String] representing the sender's name
     *
     * @return Returns the created [KvConnectWrapperResource]
     */
    override fun createWrapperWithOriginalMail(attachments: List<KvConnectAttachment>?,
                                               originalMail: String, mailAddress: String, senderName: String): Single<KvConnectWrapperResource> =
            getOriginAndDocType()
                    .observeOn(Schedulers.io())
                    .flatMap{ originAndType ->
                        create()
                                .map {
                                    // A null attachment list becomes empty, and attachments whose
                                    // file name is blank are left out.
                                    it.copy(attachments = attachments?.filter { !it.fileName.isBlank() } ?: emptyList(),
                                            documentType = originAndType.first,
                                            origin = originAndType.second) }
                                .flatMap { wrapper ->
                                    userProfileInteractor.list()
                                            .map { it.first() }
                                            .fold()
                                            .flatMap { userProfile ->
                                                findPractitioner(mailAddress, senderName, userProfile.partnerId)
                                                        .map { practitioner ->
                                                            wrapper.createPractitionerReference(practitioner.identifier, practitioner.name?.text, uriReferencePrefix)
                                                        }
                                            }
                                }
                                .flatMap { repository.create(it, originalMail) }
                    }

    /**
     * Looks up the Practitioner by the hashed mail address and increments its message count.
     * If no matching Practitioner is found, a new one is created.
     */
    private fun findPractitioner(mailAddress: String, senderName: String, partnerId: String?): Single<Practitioner> =
            mailAddress.sha(partnerId)
                    .let { mailHash -> practitionerInteractor.search(mailHash)
                            .toSingle()
                            .flatMap { practitioners ->
                                val practitioner = updateMessageValueCount(practitioners.first {
                                    // first throws when no search result carries a KvConnect
                                    // extension for this exact mail address. That error, an empty
                                    // search result, or a failed update or upload all end in
                                    // onErrorResumeNext, which then creates a new practitioner.
                                    findExtension(it.extension, mailAddress) != null
                                }) { count -> count + 1 }
                                // The server flag is set to editing before the upload, so the
                                // changed count is sent to the server.
                                practitionerInteractor.update(practitioner.copy(serverFlag = practitioner.serverFlag.toEditing()))
                            }
                            .flatMap { practitionerInteractor.upload(it) }
                            .onErrorResumeNext { _: Throwable ->
                                createPractitioner(senderName, mailAddress, mailHash)
                            }
                    }

    private fun findExtension(extensions: List<Extension>, mailAddress: String): Extension? =
            extensions.firstOrNull {
                // The URL and the mail address must both match, so an extension with the same URL
                // but another address is not treated as this sender's.
                it.url == Extension.Urls.PRACTITIONER_KVCONNECT.value && it.valueUrl == mailAddress
            }

    /**
     * Applies updateAction to the KvConnect message count, treating a missing value as 0. Example:
     * a count of 3 becomes 2 on decrement and 4 on increment. The practitioner is returned
     * unchanged if it has no KvConnect extension or if the new count would drop below zero, so
     * decrementing 0 leaves it at 0.
     */
    private fun updateMessageValueCount(practitioner: Practitioner, updateAction: (Int) -> Int): Practitioner {
        val kvConnectExt = practitioner.kvConnect
        val idx = practitioner.extension.indexOf(kvConnectExt)
        val current = kvConnectExt?.valuePositiveInt ?: 0
        val newCount = updateAction(current)

        return if (newCount >= 0 && kvConnectExt != null) {
            val newExtension = kvConnectExt.copy(valuePositiveInt = newCount)
            val newList = practitioner.extension.toMutableList()
            // Replacing the extension at its own index keeps the other extensions and their order
            // as they were.
            newList[idx] = newExtension
            practitioner.copy(extension = newList)
        } else {
            practitioner
        }
    }

    /**
     * Builds the practitioner for a sender seen for the first time. Its count starts at 1 because
     * the current mail is its first message. The same mailHash that findPractitioner searches with
     * is kept in valueString.
     */
    private fun createPractitioner(senderName: String, mailAddress: String, mailHash: String): Single<Practitioner> =
            practitionerInteractor.create()
                    .flatMap {
                    practitionerInteractor.upload(it.copy(
                            name = HumanName(text = senderName),
                            telecom = listOf(ContactPoint(system = "EMAIL", value = mailAddress)),
                            extension = listOf(Extension(url = Extension.Urls.PRACTITIONER_KVCONNECT.value, valuePositiveInt = 1, valueUrl = mailAddress, valueString = mailHash)),
                                    serverFlag = (it.serverFlag.toPendingUpload()) ))
                    }

    /**
     * Search for [KvConnectWrapperResource] by practitionerID
     * @return search result [Single] packed as List<Either<EgaError, KvConnectWrapperResource>>
     */
    override fun search(practitionerID: String): Single<List<Either<EgaError, KvConnectWrapperResource>>> = repository.search(practitionerID)

    /**
     * The pair holds the type first and the source second, in the order
     * createWrapperWithOriginalMail reads them. Either one is null when no listed entry carries
     * the expected coding.
     */
    private fun getOriginAndDocType(): Single<Pair<DocumentType?, DocumentSource?>> =
            documentSourceInteractor.list()
                    .flatMap { documentSources ->
                        documentTypeInteractor.list().map { documentTypes ->
                            val source = documentSources.sequence().firstOrNull {
                                // An entry matches if any one of its codings equals
                                // PRACTITIONER_CODING. The first matching entry wins.
                                it.coding.any { it == DocumentSource.PRACTITIONER_CODING }
                            }
                            val type = documentTypes.sequence().firstOrNull {
                                // Likewise, the first document type with any coding equal to
                                // MEDICAL_REPORT_CODING is used.
                                it.coding.any { it == DocumentType.MEDICAL_REPORT_CODING }
                            }
                            type to source
                        }
                    }

}
