/*
 * Stateless RxJava function, usable directly in map(), that yields whether EgaFeature.MEDICAL_CASE
 * is active in a ToggleConfig.
 */
package com.ibm.ega.android.medication.interactor

import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.ToggleConfig
import io.reactivex.functions.Function

internal object IsMedicalCaseFeatureActive : Function<ToggleConfig, Boolean> {
    override fun apply(it: ToggleConfig) =
        it.isFeatureActive(EgaFeature.MEDICAL_CASE)
}
