package com.ibm.ega.android.procedure.models.item

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import org.threeten.bp.ZonedDateTime

/**
 * Data class used for interacting with procedures information
 *
 * @property status procedure status
 * @property subject procedure subject
 * @property context procedure context
 * @property definition activity definitions of the procedure
 * @property code procedure code
 * @property reference procedure reference
 */
data class Procedure(
    override val localIdentifier: String,
    override val identifier: String,
    val status: ProcedureStatus?,
    val subject: Reference?,
    val context: Reference?,
    val definition: List<ActivityDefinition>,
    val code: CodeableConcept? = null,
    val category: Category? = null,
    override val serverFlag: ServerFlag,
    override val meta: Meta? = null,
    val date: ZonedDateTime? = null,
    val reference: String? = null
) : EgaIdentifierProvider, MetaProvider, ServerFlagProvider {

    /**
     * Returns [Reference] to this procedure, labelled with the first definition title found.
     *
     * @return [Reference]
     */
    fun toReference(): Reference = Reference(reference, definition.firstOrNull { it.title != null }?.title)


    /**
     * create builds a local placeholder: identifier is the fixed "NONE" marker, serverFlag is
     * Preparing and status is UNKNOWN. Category is set to a non-null instance holding an empty
     * coding list, unlike the constructor default of null, so a fresh procedure always has a
     * category object. Because definition is empty and reference is null, toReference on this
     * instance yields a Reference with a null reference and a null label.
     */
    companion object {
        /**
         * Default instance of procedure. Basic values are set.
         *
         * @param localId [Procedure.localIdentifier]
         * @return procedure
         */
        fun create(localId: String) = Procedure(
            localIdentifier = localId,
            identifier = "NONE",
            serverFlag = ServerFlag.Preparing,
            status = ProcedureStatus.UNKNOWN,
            subject = null,
            context = null,
            definition = emptyList(),
            category = Category(CodeableConceptItem(emptyList(), "")),
            code = null,
            meta = null,
            date = null,
            reference = null
        )
    }
}
