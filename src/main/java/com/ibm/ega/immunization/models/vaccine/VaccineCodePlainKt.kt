/*
 * Extension that wraps a Coding as a CombinedVaccineCoding, or gives null when its system does not
 * match.
 */
@file:JvmName("VaccineCodePlainKt")

package com.ibm.ega.immunization.models.vaccine

import com.ibm.ega.android.communication.models.items.Coding

fun Coding.toCombinedVaccineCoding(): CombinedVaccineCoding? = CombinedVaccineCoding.from(this)
