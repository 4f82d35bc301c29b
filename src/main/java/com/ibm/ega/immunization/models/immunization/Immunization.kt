/*
 * Holds one immunization record: the vaccine and reason codes, patient, date, lot number,
 * practitioner, encounter and note, plus local and server identifiers, a server flag and meta
 * through the provider interfaces. Whether a record is complete depends only on its vaccine code
 * and date. The companion factory builds a draft record in the Preparing state and turns optional
 * plain vaccine and reason codes into the record's code types, falling back to their empty
 * instances.
 */
package com.ibm.ega.immunization.models.immunization

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.IsCompleteProvider
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import com.ibm.ega.immunization.models.reasoncode.ReasonCodePlain
import com.ibm.ega.immunization.models.vaccine.VaccineCodePlain
import org.threeten.bp.LocalDate

/**
 * Represents an Immunization Fhir Resource.
 */
data class Immunization(
  override val localIdentifier: String,
  override val identifier: String = "NONE",

  val vaccineCode: ImmunizationVaccineCode,
  val patient: String?,
  val date: LocalDate?,
  val lotNumber: String?,
  val practitioner: Practitioner?,
  val encounter: Reference? = null,
  val note: String? = null,
  val reasonCode: ImmunizationReasonCode,

  override val serverFlag: ServerFlag = ServerFlag.Empty,
  override val meta: Meta? = null
) : EgaIdentifierProvider, MetaProvider, ServerFlagProvider, IsCompleteProvider {

  /**
   * Computed once at construction, so copy() re-evaluates it; a record with a complete vaccine
   * code but a null date, for example, yields false.
   */
  override val isComplete: Boolean = vaccineCode.isComplete && date != null

  /**
   * Drafts from create() get empty-string lot number and note, a null patient, date and
   * practitioner, and the default identifier, so they stay incomplete until a date is set.
   */
  companion object {

    /**
     * Creates a [Immunization] with the given [localId].
     *
     * [vaccine] add the corresponding [ImmunizationVaccineCode] to this [Immunization].
     * [reason] add the corresponding [ImmunizationReasonCode] to this [Immunization].
     */
    fun create(localId: String, vaccine: VaccineCodePlain? = null, reason: ReasonCodePlain? = null): Immunization =
      Immunization(
        localIdentifier = localId,
        vaccineCode = vaccine?.toImmunizationVaccineCode() ?: ImmunizationVaccineCode.empty,
        patient = null,
        date = null,
        lotNumber = "",
        practitioner = null,
        note = "",
        reasonCode = reason?.toImmunizationReasonCode() ?: ImmunizationReasonCode.empty,
        serverFlag = ServerFlag.Preparing)
  }

}
