package com.ibm.ega.android.medication.models.medication.item

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.ContainedOrganization
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import com.ibm.ega.android.medication.models.form.MedicationForm
import java.util.UUID

/**
 * A medication as referenced by the statements of a medication plan (FHIR Medication resource).
 * Without an [id] from the server the [identifier] is "NONE", which marks the item as new, and the
 * item gets its own "local-" [localIdentifier] so that new items do not share one cache key.
 */
data class MedicationForMedicationPlan(
    val contained: List<ContainedOrganization> = emptyList(),
    val code: MedicationCode? = null,
    val form: MedicationForm? = null,
    val manufacturerReference: Reference? = null,
    val ingredient: List<Ingredient> = emptyList(),
    val isOverTheCounter: Boolean? = null,
    val extension: List<Extension> = emptyList(),
    val status: String? = null,
    val revision: String? = null,
    val `package`: Package? = null,
    val resourceType: String = RESOURCE_TYPE,
    val id: String? = null,
    override val identifier: String = id ?: "NONE",
    override val localIdentifier: String = if (identifier == "NONE") "local-${UUID.randomUUID()}" else identifier,
    override val meta: Meta? = null,
    override val serverFlag: ServerFlag = ServerFlag.Empty
) : EgaIdentifierProvider, MetaProvider, ServerFlagProvider {

    /** The PZN (or ABDA key) of the [code], if it has one. */
    val pzn: String?
        get() = code?.pzn

    /** The name of the medication as given in the text of its [code]. */
    val tradeName: String?
        get() = code?.text

    companion object {
        const val RESOURCE_TYPE = "Medication"
    }
}
