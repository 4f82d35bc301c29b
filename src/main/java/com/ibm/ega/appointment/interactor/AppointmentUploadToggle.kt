/*
 * Maps a ToggleConfig to whether the MEDICAL_CASE feature is active, as an RxJava Function that
 * can be passed to operators such as map.
 */
package com.ibm.ega.appointment.interactor

import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.ToggleConfig
import io.reactivex.functions.Function

internal object AppointmentUploadToggle : Function<ToggleConfig, Boolean> {
    override fun apply(it: ToggleConfig) = it.isFeatureActive(EgaFeature.MEDICAL_CASE)
}
