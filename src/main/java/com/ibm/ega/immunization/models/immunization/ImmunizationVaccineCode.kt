/*
 * Vaccine code as codings with display text.
 */
package com.ibm.ega.immunization.models.immunization

import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Coding

/**
 * Represents the Immunization vaccine code.
 */
data class ImmunizationVaccineCode(
  override val coding: List<Coding>,
  override val text: String
) : CodeableConcept {

  /**
   * Both codings and text must be present.
   */
  val isComplete: Boolean = this != empty && coding.isNotEmpty() && text.isNotEmpty()

  /**
   * Yields only the display text, so string conversion shows the vaccine name without codings.
   */
  override fun toString(): String = text

  /**
   * Structural equality: any code without codings and with empty text is empty.
   */
  override fun isEmpty(): Boolean = this == empty

  companion object {
    val empty = ImmunizationVaccineCode(emptyList(), "")

    const val SYSTEM_VACCINE_CODE = "http://hl7.org/fhir/sid/cvx"
  }

}
