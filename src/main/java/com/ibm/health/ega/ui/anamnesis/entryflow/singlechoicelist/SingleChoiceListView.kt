/*
 * Declares what a single-choice list screen must offer its caller: the current selection and its
 * titles, showing and refreshing the list, reacting to item and nested-item clicks, and navigating
 * to adding an item, to a date entry or back.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.singlechoicelist

import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionView
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.presentation.AnamnesisSelectionListPresentation

import kotlin.Pair

interface SingleChoiceListView : AnamnesisQuestionView {
    val selectedItems: List<AnamnesisSelectionListPresentation>
    val selectedItemTitle: String
    val nestedSelectedItemTitle: String
    val nestedTitle: String?
    fun displayList(items: Pair<List<AnamnesisSelectionListPresentation>, Boolean>)
    /**
     * Both ids default to null, so callers may navigate without naming a question.
     */
    fun navigateToAddItem(questionLinkId: String? = null, questionIdFromCombinedQuestion: String? = null)
    fun onItemClicked(presentation: AnamnesisSelectionListPresentation)
    fun notifyDataChanged()
    fun onNestedItemClicked(presentation: AnamnesisSelectionListPresentation.NestedPresentation)
    fun dismissBottomSheet()
    fun navigateBack(selectedItemTitle: String, questionIdFromCombinedQuestion: String?)
    fun navigateToDate(sectionId: String, questionId: String, selectedItemTitle: String, selectedLinkId: String?)
}
