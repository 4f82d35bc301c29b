package com.ibm.ega.android.communication.models

/**
 * Sealed class describing an action that can be carried out.
 */
sealed class Action {

    /**
     * These are singleton objects, so each isX check is an identity match; a new subclass returns
     * false from all three.
     */
    object Upload: Action()
    object Delete: Action()
    object Get: Action()

    /**
     * Returns true if the action is of type [Upload]
     */
    fun isUpload(): Boolean =
        when (this) {
            is Upload -> true
            else -> false
        }

    /**
     * Returns true if the action is of type [Delete]
     */
    fun isDelete(): Boolean =
        when (this) {
            is Delete -> true
            else -> false
        }

    /**
     * Returns true if the action is of type [Get]
     */
    fun isGet(): Boolean =
        when (this) {
            is Get -> true
            else -> false
        }
}
