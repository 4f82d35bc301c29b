package com.ibm.ega.medicalcase.util

import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import io.reactivex.Maybe
import java.util.NoSuchElementException

/**
 * extension function for Maybe that removes a medical case entry from all references of it
 * when the resource is no longer to be found and the medical case feature is active
 */
internal fun <T> Maybe<T>.ifEmptyDeleteFromMedicalCases(
    id: String, 
    objectType: ObjectType, 
    toggleInteractor: EgaFeatureToggleInteractor, 
    medicalCaseInteractor: EgaMedicalCaseInteractor
): Maybe<T> {
    // switchIfEmpty runs this fallback only when the source completes without a value, so a found
    // resource passes through untouched.
    return switchIfEmpty(
        toggleInteractor.getFeatureConfig().map {
            it.isFeatureActive(EgaFeature.MEDICAL_CASE)
        }.flatMapMaybe {
            if (it) {
                // After the entry is removed from all medical cases, the result is still an error,
                // so callers always see the missing resource as NoSuchElementException. A failed
                // deletion surfaces its own error instead.
                medicalCaseInteractor.deleteEntryFromAllMedicalCases(objectType, id).flatMapMaybe {
                    Maybe.error<T>(NoSuchElementException())
                }
            } else {
                Maybe.error<T>(NoSuchElementException())
            }
        })
}
