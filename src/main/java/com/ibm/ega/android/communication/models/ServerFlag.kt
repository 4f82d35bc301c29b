/*
 * Tracks the sync state of a locally held entity against the server as a sealed hierarchy:
 * timestamped states that carry a revision, data-less marker objects, and an error state that
 * wraps the flag held before the failure. Query methods classify the current state. Transition
 * methods build the next state by copying created, updated and revision from the current one. The
 * extension at the end turns an EgaError into a ServerError state.
 */
package com.ibm.ega.android.communication.models

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.items.ErrorMessage
import java.io.Serializable
import org.threeten.bp.ZonedDateTime

sealed class ServerFlag : Serializable {
    data class Synced(
        val created: ZonedDateTime? = ZonedDateTime.now(),
        val updated: ZonedDateTime? = ZonedDateTime.now(),
        val revision: String
    ) : ServerFlag()

    object Preparing : ServerFlag()
    object PendingCreate : ServerFlag()
    data class Editing(
        val created: ZonedDateTime? = ZonedDateTime.now(),
        val updated: ZonedDateTime? = ZonedDateTime.now(),
        val revision: String
    ) : ServerFlag()

    data class PendingUpload(
        val created: ZonedDateTime? = ZonedDateTime.now(),
        val updated: ZonedDateTime? = ZonedDateTime.now(),
        val revision: String
    ) : ServerFlag()

    data class PendingDelete(
        val created: ZonedDateTime? = ZonedDateTime.now(),
        val updated: ZonedDateTime? = ZonedDateTime.now(),
        val revision: String
    ) : ServerFlag()

    data class Deleted(
        val created: ZonedDateTime? = ZonedDateTime.now(),
        val updated: ZonedDateTime? = ZonedDateTime.now(),
        val revision: String
    ) : ServerFlag()

    object Empty : ServerFlag()
    data class ServerError(
        val reason: Throwable,
        val action: Action,
        val serverFlag: ServerFlag? = null // Flag the entity had before the error
    ) : ServerFlag()

    /**
     * Returns false for both Deleted and PendingDelete, so an entity queued for deletion already
     * counts as deleted here.
     */
    fun isNotDeleted(): Boolean = this !is Deleted && !isReadyToDelete()
    fun isNew(): Boolean = this is PendingCreate
    fun isEditing(): Boolean = this is Editing
    /**
     * A new entity (PendingCreate) counts as ready for upload just like an edited one.
     */
    fun isReadyForUpload(): Boolean = this is PendingCreate || this is PendingUpload
    fun isReadyToDelete(): Boolean = this is PendingDelete
    fun isSynched(): Boolean = this is Synced
    fun isError(): Boolean = this is ServerError
    fun isDeleted(): Boolean = this is Deleted

    /**
     * Returns null for Preparing, PendingCreate, Empty and ServerError; unlike revisionId, it does
     * not look into the flag a ServerError wraps.
     */
    fun created(): ZonedDateTime? = when (this) {
        is Synced -> created
        is PendingUpload -> created
        is PendingDelete -> created
        is Deleted -> created
        is Editing -> created
        else -> null
    }

    fun lastUpdated(): ZonedDateTime? = when (this) {
        is Synced -> updated
        is PendingUpload -> updated
        is PendingDelete -> updated
        is Deleted -> updated
        is Editing -> updated
        else -> null
    }

    /**
     * A ServerError asks its wrapped previous flag, so ServerError wrapping Synced(revision = "3")
     * yields "3", and one wrapping null yields null.
     */
    fun revisionId(): String? = when (this) {
        is Synced -> revision
        is PendingUpload -> revision
        is PendingDelete -> revision
        is Deleted -> revision
        is Editing -> revision
        is ServerError -> serverFlag?.revisionId()
        else -> null
    }

    fun error(): ServerError? {
        return if (this is ServerError) {
            this
        } else {
            null
        }
    }

    fun toPendingDelete() = pendingDelete(this)

    fun toPendingUpload() = ServerFlag.pendingUpload(this)

    /**
     * The receiver is not used; the passed serverFlag becomes the previous flag stored in the
     * error.
     */
    fun toError(exception: Throwable, action: Action, serverFlag: ServerFlag): ServerFlag =
        ServerError(exception, action, serverFlag)

    fun toEditing() = ServerFlag.editing(this)

    /**
     * Only PendingDelete converts, keeping its fields; every other state throws, so callers must
     * move through toPendingDelete first.
     */
    fun toDeleted(): ServerFlag {
        return when (this) {
            is Deleted -> this
            is PendingDelete -> Deleted(created, updated, revision)
            else -> throw IllegalStateException("Only Deleted and Pending delete can be converted to Deleted state")
        }
    }

    companion object {
        /**
         * Example: from PendingCreate this gives created null, updated now and revision "0"; from
         * ServerError wrapping Synced, created is null but the revision comes from the wrapped
         * flag.
         */
        fun pendingDelete(serverFlag: ServerFlag): ServerFlag = PendingDelete(
            serverFlag.created(),
            serverFlag.lastUpdated() ?: ZonedDateTime.now(),
            serverFlag.revisionId() ?: "0"
        )

        fun pendingUpload(serverFlag: ServerFlag): ServerFlag = PendingUpload(
            serverFlag.created(),
            serverFlag.lastUpdated() ?: ZonedDateTime.now(),
            serverFlag.revisionId() ?: "0"
        )

        fun editing(serverFlag: ServerFlag): ServerFlag = Editing(
            serverFlag.created(),
            serverFlag.lastUpdated() ?: ZonedDateTime.now(),
            serverFlag.revisionId() ?: "0"
        )
    }
}

/**
 * The wrapped exception carries only the given statusCode, 0 by default, and a fixed message.
 */
fun EgaError.toServerFlag(action: Action, previous: ServerFlag, statusCode: Int = 0): ServerFlag =
    ServerFlag.ServerError(
        NetworkError.RequestFailedException(
            ErrorMessage(
                statusCode,
                message = "Server Error"
            )
        ), action, previous
    )
