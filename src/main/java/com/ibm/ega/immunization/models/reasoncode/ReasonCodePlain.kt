/*
 * Holds a reason code whose coding and text are both guaranteed present, exposed as a
 * CodeableConcept and convertible to the immunization's reason code.
 */
package com.ibm.ega.immunization.models.reasoncode

import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.immunization.models.immunization.ImmunizationReasonCode

data class ReasonCodePlain(override val coding: List<Coding>, override val text: String) : CodeableConcept {

    fun toImmunizationReasonCode(): ImmunizationReasonCode =
        ImmunizationReasonCode(coding = coding, text = text)
}
