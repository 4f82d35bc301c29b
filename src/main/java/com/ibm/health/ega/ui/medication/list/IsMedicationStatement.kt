/*
 * RxJava predicate passing only resources that are MedicationStatement instances, so
 * AsMedicationStatement can then cast them without failing.
 */
package com.ibm.health.ega.ui.medication.list

import com.ibm.ega.android.communication.models.items.FhirResource
import com.ibm.ega.android.communication.models.items.MedicationStatement

import io.reactivex.functions.Predicate

internal object IsMedicationStatement : Predicate<FhirResource> {
    override fun test(it: FhirResource) = it is MedicationStatement
}
