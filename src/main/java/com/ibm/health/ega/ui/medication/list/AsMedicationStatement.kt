/*
 * Casts a FHIR resource to MedicationStatement as an RxJava Function; any other resource type
 * throws ClassCastException, so filter with IsMedicationStatement first.
 */
package com.ibm.health.ega.ui.medication.list

import com.ibm.ega.android.communication.models.items.FhirResource
import com.ibm.ega.android.communication.models.items.MedicationStatement

import io.reactivex.functions.Function

internal object AsMedicationStatement : Function<FhirResource, MedicationStatement> {
    override fun apply(it: FhirResource) = it as MedicationStatement
}
