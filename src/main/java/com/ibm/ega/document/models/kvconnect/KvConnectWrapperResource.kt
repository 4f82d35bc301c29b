/*
 * Holds a document wrapper with title, type, origin, creation date, practitioner reference and
 * attachments, plus the identifier, server flag and meta required by the implemented provider
 * interfaces. Defaults give a fresh local instance: identifier "NONE", creation date set to now,
 * newFlag true and no attachments. isComplete is computed on each read, and an empty attachment
 * list passes its check, so then only the creation date decides.
 */
package com.ibm.ega.document.models.kvconnect

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.IsCompleteProvider
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import com.ibm.ega.document.models.document.DocumentSource
import com.ibm.ega.document.models.document.DocumentType
import org.threeten.bp.ZonedDateTime

data class KvConnectWrapperResource(
        override val localIdentifier: String,
        override val identifier: String = "NONE",
        val title: String = "",
        val documentType: DocumentType? = null,
        val origin: DocumentSource? = null,
        val creationDate: ZonedDateTime? = ZonedDateTime.now(),
        val newFlag: Boolean = true,
        var practitionerRef: Reference? = null,
        val attachments: List<KvConnectAttachment> = emptyList(),
        override val serverFlag: ServerFlag = ServerFlag.Empty,
        override val meta: Meta? = null) : EgaIdentifierProvider, MetaProvider,
        ServerFlagProvider, IsCompleteProvider {

    companion object {

        /**
         * Only the local identifier and the Preparing server flag are set; every other field keeps
         * its constructor default.
         */
        fun create(localId: String): KvConnectWrapperResource =
                KvConnectWrapperResource(
                        localIdentifier = localId,
                        serverFlag = ServerFlag.Preparing)
    }

    /**
     * Builds the reference by plain concatenation, so prefix "p/" and id "7" give "p/7". It
     * mutates this instance and returns it for chaining, which changes its equals and hashCode,
     * while copies made earlier keep the old reference.
     */
    fun createPractitionerReference(id: String, name: String?, uriReferencePrefix: String): KvConnectWrapperResource {
        practitionerRef = Reference(uriReferencePrefix + id, name)
        return this
    }

    // Complete once every attachment has a location and a creation date is set
    override val isComplete: Boolean get() = attachments.all { !it.location.isNullOrEmpty() } && creationDate != null
}
