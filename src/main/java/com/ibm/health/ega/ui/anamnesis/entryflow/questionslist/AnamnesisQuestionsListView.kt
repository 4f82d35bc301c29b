/*
 * Screen contract for the question list. The presenter pushes the loaded list and item updates
 * into it, and calls it to open date and single-choice entry.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.questionslist

import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionView

interface AnamnesisQuestionsListView : AnamnesisQuestionView {

    fun displayList(items: List<AnamnesisQuestionsListPresentation>)

    fun updateItemValue(changedItem: AnamnesisQuestionsListPresentation)

    fun onSingleChoiceItemClicked(linkId: String, title: String)

    fun onDateItemClicked(sectionId: String?, questionId: String)

    fun onSelectionChanged(changedItem: AnamnesisQuestionsListPresentation)

    fun navigateBack()
}
