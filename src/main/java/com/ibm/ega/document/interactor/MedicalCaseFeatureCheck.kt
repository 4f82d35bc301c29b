/*
 * Turns a ToggleConfig into whether the medical-case feature is active, as an RxJava Function for
 * use in map or filter steps.
 */
package com.ibm.ega.document.interactor

import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.ToggleConfig

import io.reactivex.functions.Function

private object MedicalCaseFeatureCheck : Function<ToggleConfig, Boolean> {
    override fun apply(it: ToggleConfig): Boolean =
        it.isFeatureActive(EgaFeature.MEDICAL_CASE)
}
