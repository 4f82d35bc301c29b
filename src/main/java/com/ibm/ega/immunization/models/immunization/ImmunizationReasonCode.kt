/*
 * Immunization reason as a coding list with display text.
 */
package com.ibm.ega.immunization.models.immunization

import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Coding

/**
 * Represents the Immunization reason code.
 */
data class ImmunizationReasonCode(
  override val coding: List<Coding>,
  override val text: String
) : CodeableConcept {

  /**
   * Needs a non-empty coding list and non-empty text.
   */
  val isComplete: Boolean = this != empty && coding.isNotEmpty() && text.isNotEmpty()

  /**
   * Data-class equality, so any instance without codings and with empty text counts as empty.
   */
  override fun isEmpty(): Boolean = this == empty

  companion object {
    val empty = ImmunizationReasonCode(emptyList(), "")
  }

}
