/*
 * Models a list entry as either a displayable medical case or an error entry.
 */
package com.ibm.health.ega.ui.medicalcase.list

sealed class MedicalCasePresentation {

    data class MedicalCase(
        val identifier: String,
        val title: String,
        val subtitle: String,
        val count: String
    ) : MedicalCasePresentation()

    /**
     * The refresh action defaults to a no-op, so callers may omit it.
     */
    data class ErrorPresentation(
        val refreshAction: () -> Unit = {}
    ) : MedicalCasePresentation()

}
