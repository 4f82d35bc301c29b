/*
 * Holds one health document's metadata and optional file, along with the identifiers, server flag
 * and meta that the shared provider interfaces need. The companion create builds a new document
 * flagged as preparing. EditState records which part of the document was changed, and isComplete
 * checks that the required fields are filled in.
 */
package com.ibm.ega.document.models.document

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.IsCompleteProvider
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import com.ibm.ega.android.common.file.FileType

import java.io.File

import org.threeten.bp.ZonedDateTime

/**
 * Representation of a EGA health document.
 */
data class Document(
    override val localIdentifier: String,
    override val identifier: String = "NONE",
    val title: String = "",
    val documentType: DocumentType? = null,
    val origin: DocumentSource? = null,
    val size: Long = 0,
    val creationDate: ZonedDateTime? = ZonedDateTime.now(),
    val fileName: String = "",
    val fileType: FileType = FileType.UNKNOWN,
    val note: String? = null,
    val medicalId: Boolean = false,
    val file: File? = null,
    val editState: EditState = EditState.Initial,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val meta: Meta? = null
) : EgaIdentifierProvider, MetaProvider, ServerFlagProvider,
    IsCompleteProvider {

    companion object {
        /**
         * Creates a new [Document] with the given [localId] and a [ServerFlag] of [ServerFlag.Preparing]
         */
        fun create(localId: String) = Document(localId, serverFlag = ServerFlag.Preparing)
    }

    /**
     * Documents state. This state is used to determine what has changed in a document.
     */
    sealed class EditState {
        /**
         * Constructor default, used before anything has been changed.
         */
        object Initial : EditState()

        object FileChanged : EditState()

        object MetaDataChanged : EditState()
    }

    /**
     * True only if title and fileName are non-empty, fileType is not UNKNOWN, size is above zero
     * and creationDate is set. For example, a document from create("a") keeps its empty title and
     * size 0, so it is incomplete even though creationDate defaults to now.
     */
    override val isComplete: Boolean get() =
        title.isNotEmpty() && fileName.isNotEmpty() && fileType != FileType.UNKNOWN && size > 0 && creationDate != null
}
