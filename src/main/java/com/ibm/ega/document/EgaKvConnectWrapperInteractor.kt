/*
 * Declares operations on KvConnect wrapper resources on top of the base Interactor, with wrappers
 * addressed by string id.
 */
package com.ibm.ega.document

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.document.models.kvconnect.KvConnectAttachment
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource

import io.reactivex.Single

interface EgaKvConnectWrapperInteractor : Interactor<String, KvConnectWrapperResource, EgaError> {
    /**
     * Picks one attachment by its position within the wrapper and can report failure as the
     * Either's left value.
     */
    fun getFileContent(wrapperId: String, fileIndex: Int): Single<Either<EgaError, KvConnectAttachment>>

    /**
     * The attachments list is nullable, and this result is a bare Single with no Either.
     */
    fun createWrapperWithOriginalMail(
        attachments: List<KvConnectAttachment>?,
        originalMail: String,
        mailAddress: String,
        senderName: String
    ): Single<KvConnectWrapperResource>

    fun resetNewFlag(wrapperId: String): Single<KvConnectWrapperResource>

    fun search(practitionerID: String): Single<List<Either<EgaError, KvConnectWrapperResource>>>
}
