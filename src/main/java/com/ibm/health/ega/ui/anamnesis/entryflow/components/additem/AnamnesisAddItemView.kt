/*
 * View contract for the add-item step: the presenter sets the input label and hint, then calls
 * back to dismiss the sheet or open a choice list or overview.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.additem

import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionView

interface AnamnesisAddItemView : AnamnesisQuestionView {
    var inputFieldTitle: String

    var inputFieldHint: String

    fun dismissBottomSheet()

    fun navigateToSingleChoiceList(sectionId: String? = null, formId: String? = null, isNested: Boolean = false)

    fun navigateToSelectionList(sectionId: String? = null, formId: String? = null, isNested: Boolean = false)

    fun navigateToOverview(sectionId: String?, formID: String?, answerID: String?)
}
