/*
 * Transfer form of a vaccine code: the full coding list and its text, exposed as a
 * CodeableConcept.
 */
package com.ibm.ega.immunization.models.vaccine

import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Coding

data class VaccineCodeDTOPlain(override val coding: List<Coding>, override val text: String): CodeableConcept
