package com.ibm.ega.android.communication.data

import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.items.ServerFlagProvider

/**
 * Wrapper interface for model transformer interface.
 */
interface StandardModelTransformer<V> : ModelTransformer<String, V> where V : ServerFlagProvider, V : EgaIdentifierProvider {

    /**
     * Check whether this is valid or not.
     */
    override fun isValidId(id: String) = !id.equals("NONE", ignoreCase = true)

    /**
     * Check whether this is a local id or not.
     */
    override fun isLocalId(id: String) = id.startsWith("local-")

    /**
     * Checks whether the server flag is new or the identifier is not valid.
     */
    override fun itemIsNew(item: V): Boolean {
        // An identifier equal to "NONE", in any letter case, marks the item as new even when its
        // server flag does not.
        return item.serverFlag.isNew() || !isValidId(item.identifier)
    }

    /**
     * Checks whether the server flag is not in error status.
     */
    override fun itemIsComplete(item: V): Boolean {
        // Only the error state makes an item incomplete; every other flag state counts as
        // complete.
        return !item.serverFlag.isError()
    }

    /**
     * Checks whether the server flag is in editing status.
     */
    override fun itemIsEditing(item: V): Boolean {
        return item.serverFlag.isEditing()
    }
}
