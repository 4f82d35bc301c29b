package com.ibm.ega.android.medication.models.medication.item

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Dosage
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.Patient
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import org.threeten.bp.ZonedDateTime

/**
 * The taking of a medication ([medicationReference]) by the patient ([subject], [contained]) at [effectiveDateTime]
 * (FHIR MedicationAdministration resource).
 */
data class MedicationAdministration(
    val subject: Reference,
    val contained: Patient,
    val status: String,
    val medicationReference: Reference,
    val effectiveDateTime: ZonedDateTime? = null,
    val dosage: Dosage? = null,
    val dosageExtension: List<Extension> = emptyList(),
    val revision: String? = null,
    override val localIdentifier: String,
    override val identifier: String = "NONE",
    override val meta: Meta? = null,
    override val serverFlag: ServerFlag = ServerFlag.Empty
) : EgaIdentifierProvider, MetaProvider, ServerFlagProvider
