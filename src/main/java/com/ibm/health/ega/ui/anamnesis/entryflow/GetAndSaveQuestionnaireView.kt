/*
 * Callback through which the presenter sends the view the link id of the section to open.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow

interface GetAndSaveQuestionnaireView {
    fun navigateToSection(nextLinkId: String)
}
