/*
 * Holds a medical case as an immutable record of display fields and linked entries. It also offers
 * a factory for a new blank case flagged Preparing and a lookup of entries by object id.
 */
package com.ibm.ega.medicalcase.models.item

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.IsCompleteProvider
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.ServerFlagProvider

data class MedicalCase(
    override val localIdentifier: String,
    override val identifier: String = "NONE",
    val name: String?,
    val note: String?,
    val color: String?,
    val image: String?,
    val insuranceProviderInfo: String?,
    val medicalCaseEntries: List<MedicalCaseEntry>?,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val meta: Meta? = null
) : EgaIdentifierProvider, MetaProvider, ServerFlagProvider, IsCompleteProvider {
    /**
     * This is computed once at construction. A case counts as complete only when name has
     * non-whitespace text, so the case built by create starts incomplete.
     */
    override val isComplete = !name.isNullOrBlank()

    companion object {
        // Sets name to an empty string and entries to an empty list rather than null. The
        // identifier keeps its default and meta stays null.
        fun create(localId: String) =
            MedicalCase(
                localIdentifier = localId,
                name = "",
                note = null,
                color = null,
                image = null,
                insuranceProviderInfo = null,
                medicalCaseEntries = emptyList(),
                serverFlag = ServerFlag.Preparing
            )
    }

    /**
     * Returns false both when entries is null and when no entry matches. An entry with a null
     * objectId never equals the non-null argument.
     */
    fun hasEntry(objectId: String): Boolean = medicalCaseEntries?.any { it.objectId == objectId }?: false
}
