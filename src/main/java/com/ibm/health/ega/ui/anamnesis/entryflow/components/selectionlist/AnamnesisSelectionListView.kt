/*
 * Contract for a screen that shows an anamnesis selection-list question. It exposes the current
 * selection and bottom bar state, receives the items to render, and handles navigation to adding
 * items, to other selection lists and to nested instances.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist

import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionView
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.presentation.AnamnesisSelectionListPresentation
import com.ibm.health.ui.bottomsheet.BottomSheet

interface AnamnesisSelectionListView : AnamnesisQuestionView {
    val fabButtonState: BottomSheet.BottomBarState?
    val selectedItems: List<AnamnesisSelectionListPresentation>
    fun dismissBottomSheet()
    fun displayList(items: List<AnamnesisSelectionListPresentation>)
    fun navigateBack()
    /**
     * Both navigation targets take an optional id that defaults to null, so callers may leave it
     * out.
     */
    fun navigateToAddItem(questionLinkId: String? = null)
    fun navigateToSelectionList(formId: String? = null)
    fun setFabChecked(checked: Boolean)
    fun openNestedInstance()
    fun onNestedItemClicked(presentation: AnamnesisSelectionListPresentation.NestedPresentation)
    /**
     * These properties are nullable, so callers must handle a missing nested title, question id or
     * selected positions.
     */
    val nestedTitle: String?
    val nestedQuestionId: String?
    val nestedSelectedPositions: ArrayList<Int>?
}
