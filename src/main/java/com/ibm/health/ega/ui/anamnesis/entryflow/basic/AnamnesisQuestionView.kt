/*
 * Contract between a question presenter and its screen: header texts, ids naming the current
 * question, edit-mode state, and navigation to the next section, to the upload step or out of the
 * sheet.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.basic

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.loading.LoadingView

interface AnamnesisQuestionView : TechnicalErrorDialogView, LoadingView {
    var title: String
    var subTitle: String
    var page: String
    fun setAddItemText(addItemText: String?)

    val sectionId: String?
    val formId: String?
    val questionId: String?
    val isInEditMode: Boolean?

    fun showInEditMode()

    fun navigateToNext(nextSectionId: String?, nextFormId: String? = null)

    fun navigateToUpload()

    fun dismissBottomSheet(requestRefresh: Boolean)
}
