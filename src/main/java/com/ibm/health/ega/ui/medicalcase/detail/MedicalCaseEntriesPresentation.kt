/*
 * Sealed set of list row models: a medical case entry, an empty placeholder, or an error state.
 */
package com.ibm.health.ega.ui.medicalcase.detail

import com.ibm.ega.medicalcase.models.ObjectType

sealed class MedicalCaseEntriesPresentation {
    data class MedicalCaseEntry(
        val entryId: String,
        val objectId: String,
        val objectType: ObjectType,
        val title: String,
        val subtitle: String,
        val date: String
    ) : MedicalCaseEntriesPresentation()

    object EmptyView : MedicalCaseEntriesPresentation()

    /**
     * Refresh callback defaults to a no-op when none is given.
     */
    data class ErrorPresentation(
        val refreshAction: () -> Unit = {}
    ) : MedicalCaseEntriesPresentation()
}
