/*
 * Adds a section title row and an error row to the shared detail-view presentation types.
 */
package com.ibm.health.ega.ui.medicalId.view

import androidx.annotation.StringRes
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation

sealed class MedicalIdPresentation : DetailViewPresentation() {
    data class SectionTitle(@StringRes val title: Int) : MedicalIdPresentation()
    /**
     * The default no-op lets an error row be built without a retry action.
     */
    data class Error(val refreshAction: () -> Unit = {}) : MedicalIdPresentation()
}
