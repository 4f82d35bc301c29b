/*
 * Declares what the overview presenter needs from its screen: the answer id used to filter
 * answers, list display, navigation to the selection list or back, and forwarding of confirmed
 * deletions.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.overviewlist

import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionView
import com.ibm.health.ega.ui.anamnesis.entryflow.components.overviewlist.AnamnesisOverviewListAdapter.ClickEvent
import com.ibm.health.ui.dialog.DialogView

interface AnamnesisOverviewListView : AnamnesisQuestionView, DialogView {

    var answerID: String?

    fun displayList(items: List<AnamnesisOverviewListPresentation>)

    fun navigateToSingleSelectionList(sectionId: String?, formId: String?, questionId: String?)

    fun onDeleteItemClicked(clickEvent: ClickEvent)
    fun navigateBack()
}
