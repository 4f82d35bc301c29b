/*
 * Contract for the anamnesis detail screen, joining the error dialog, loading, dialog and
 * dialog-listener roles with calls to show question presentations, turn an answer value into
 * display text, open the PDF and section bottom sheets, and close the screen.
 */
package com.ibm.health.ega.ui.anamnesis.detail

import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.health.ega.ui.anamnesis.detail.presentation.AnamnesisDetailPresentation
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionFragment
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.loading.LoadingView
import com.ibm.health.ui.dialog.DialogListener
import com.ibm.health.ui.dialog.DialogView

interface AnamnesisDetailView : TechnicalErrorDialogView, LoadingView, DialogView, DialogListener {

    fun displayQuestions(detailPresentations: List<AnamnesisDetailPresentation>)

    fun displayAnswerValue(answerValue: AnswerValue): String

    fun showGeneratePdfBottomSheet()

    fun displaySectionBottomSheet(anamnesisQuestionFragment: AnamnesisQuestionFragment)

    fun close()
}
