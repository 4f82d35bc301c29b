/*
 * Models one medication entry as an immutable value that carries product, prescription and
 * hand-over details, plus the identifier, meta and server flag exposed through its provider
 * interfaces. It derives completeness from the trade name and the hand-over time, and it builds a
 * display header from the quantity and the trade name. A companion factory creates an empty entry
 * marked as preparing.
 */
package com.ibm.ega.android.medication.models.medication.item

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.IsCompleteProvider
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.communication.models.items.Quantity
import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import com.ibm.ega.android.medication.models.form.MedicationForm
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

data class MedicationItem(
    override val localIdentifier: String,//local identifier
    override val identifier: String = "NONE",
    val quantity: Quantity? = null,
    val isOverTheCounter: Boolean? = null,
    val authoredOn: LocalDate? = null,
    val tradeName: String? = null,
    val form: MedicationForm? = null,
    val manufacturer: String? = null,
    val pzn: String? = null,
    val ingredients: Ingredients = Ingredients(),
    val packageSize: Quantity? = null,
    val prescriber: Practitioner? = null,
    val prescriptionOnBehalfOf: Organization? = null,
    val pharmacy: Pharmacy? = null,
    val whenHandedOver: ZonedDateTime? = null,
    val note: String? = null,
    val isDataFromDataService: Boolean = false,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val meta: Meta? = null
) : EgaIdentifierProvider, MetaProvider, ServerFlagProvider, IsCompleteProvider {

    /**
     * Needs a non-empty trade name and a hand-over time; computed once at construction, so copy()
     * recomputes it from the new values.
     */
    override val isComplete: Boolean = !tradeName.isNullOrEmpty() && whenHandedOver != null

    fun headerText(): String =
        quantity?.let {
            // A valueText of "2" with tradeName "Aspirin" gives "2 x Aspirin"; a valueText of "1",
            // or no quantity at all, gives just the trade name, or an empty string if that is
            // null.
            if (it.valueText != "1")
                String.format("%s x %s", it.valueText, tradeName ?: "")
            else
                tradeName ?: ""
        } ?: tradeName ?: ""

    companion object {
        const val NA = "n.a."

        /**
         * Every other field keeps its default, including the identifier "NONE".
         */
        fun create(localId: String) = MedicationItem(localIdentifier = localId,
                serverFlag = ServerFlag.Preparing)
    }
}
