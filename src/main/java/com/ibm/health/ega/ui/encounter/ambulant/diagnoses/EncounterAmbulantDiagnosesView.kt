/*
 * Detail view contract that also lets the presenter resolve string resources.
 */
package com.ibm.health.ega.ui.encounter.ambulant.diagnoses

import androidx.annotation.StringRes
import com.ibm.health.ega.ui.common.detailview.DetailView

interface EncounterAmbulantDiagnosesView : DetailView {
    fun getString(@StringRes stringRes: Int): String
}
