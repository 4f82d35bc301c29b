/*
 * Contract for a screen that shows medical case entries as tags and opens a bottom sheet for a
 * linked entry.
 */
package com.ibm.health.ega.ui.medicalcase.util

import android.view.View
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink
import com.ibm.health.ui.MedicalCaseEntryPresentation

interface MedicalCaseTagsView {
    val medicalCaseContainer: View
    fun showMedicalCaseLinkBottomSheet(entry: MedicalCaseEntryLink)
    fun showMedicalCaseTags(tags: List<MedicalCaseEntryPresentation>)
}
