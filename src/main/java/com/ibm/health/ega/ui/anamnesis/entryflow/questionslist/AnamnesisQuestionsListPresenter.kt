/*
 * Runs the question list for one anamnesis section. After binding, it loads the section's
 * questions together with the stored questionnaire and gives the list to the view. User actions
 * come back through the on… handlers. These forward to the view, and a text change is also turned
 * into an Answer and saved with the questionnaire's current version. Every stream runs through
 * applySchedulers and is registered with addDisposable.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.questionslist

import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionPresenter
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.GetAnamnesisQuestionsPresentationUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.UploadAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.response.UpdateAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ui.EgaFsOptionPicker
import io.reactivex.rxkotlin.Maybes
import io.reactivex.rxkotlin.subscribeBy

class AnamnesisQuestionsListPresenter(
    private val getQuestionsUseCase: GetAnamnesisQuestionsPresentationUseCase,
    updateAnamnesisUseCase: UpdateAnamnesisUseCase,
    private val questionnaireStore: EntityStore<QuestionnaireEntity>,
    responseStore: EntityStore<ResponseEntity>,
    uploadAnamnesisUseCase: UploadAnamnesisUseCase,
    private val schedulerProvider: SchedulerProvider
) : AnamnesisQuestionPresenter<AnamnesisQuestionsListView>(
    questionnaireStore,
    responseStore,
    updateAnamnesisUseCase,
    uploadAnamnesisUseCase,
    schedulerProvider
) {

    override fun afterBind(view: AnamnesisQuestionsListView) {
        setupPage()

        loadForms()
    }

    private fun loadForms() {
        // Maybes.zip succeeds only when both the questions and the questionnaire emit. If either
        // completes empty, no callback runs and loading stays on. The questionnaire value itself
        // is ignored.
        addDisposable(
            Maybes
                .zip(
                    getQuestionsUseCase.execute(view?.sectionId),
                    questionnaireStore.load()
                )
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onError = ::logAndShowError,
                    onSuccess = { (list, _) ->
                        view?.toggleLoading(false)
                        view?.displayList(list)
                    }
                )
        )
    }

    /**
     * Updates answers on the store
     */
    fun updateAnswer(item: AnamnesisQuestionsListPresentation) {
        // The questionnaire is loaded only to read its version. If none is stored, the Maybe
        // completes empty and setAnswer is never called.
        questionnaireStore.load().flatMapSingleElement {
            setAnswer(listOf(mapToAnswerValue(item)), it.version)
        }.applySchedulers(schedulerProvider).let {
            addDisposable(
                it.subscribeBy(
                    onError = ::logAndShowError
                )
            )
        }
    }

    /**
     * Each presentation becomes an Answer with at most one value. Text and single choice become
     * strings, and a date becomes a date. An option picker stores the text of its selected option,
     * so selectedPosition 2 stores items[2].text. With no selection it passes null values. Unknown
     * gets an empty list.
     */
    private fun mapToAnswerValue(item: AnamnesisQuestionsListPresentation) =
        when (item) {
            is AnamnesisQuestionsListPresentation.StringItemPresentation ->
                Answer(item.id, listOf(AnswerValue(valueString = item.value)))
            is AnamnesisQuestionsListPresentation.SingleChoiceItemPresentation ->
                Answer(item.id, listOf(AnswerValue(valueString = item.value)))
            is AnamnesisQuestionsListPresentation.DateItemPresentation ->
                Answer(item.id, listOf(AnswerValue(valueDate = item.value)))
            is AnamnesisQuestionsListPresentation.OptionPickerItemPresentation ->
                Answer(
                    item.id,
                    item.selectedPosition?.let { selectedPosition ->
                        listOf(AnswerValue(valueString = item.items[selectedPosition].text))
                    })
            is AnamnesisQuestionsListPresentation.Unknown ->
                Answer(item.id, emptyList())
        }

    fun onDateClicked(item: AnamnesisQuestionsListPresentation.DateItemPresentation) {
        view?.onDateItemClicked(view?.sectionId, item.id)
    }

    /**
     * Only notifies the view. Nothing is saved.
     */
    fun onSelectionChanged(changedItem: AnamnesisQuestionsListPresentation) {
        view?.onSelectionChanged(changedItem)
    }

    /**
     * The view shows the new value before saving. If the save fails, the error is shown, but the
     * item keeps its edited value.
     */
    fun onTextChanged(changedItem: AnamnesisQuestionsListPresentation) {
        view?.updateItemValue(changedItem)
        updateAnswer(changedItem)
    }

    /**
     * The unchecked cast means callers must pass a SingleChoiceItemPresentation, or a
     * ClassCastException is thrown.
     */
    fun onSingleChoiceClicked(item: AnamnesisQuestionsListPresentation) {
        view?.onSingleChoiceItemClicked(
            item.id,
            (item as AnamnesisQuestionsListPresentation.SingleChoiceItemPresentation).title
        )
    }

    /**
     * Clearing removes the answer by id alone, without loading the questionnaire version.
     */
    fun onSingleChoiceCleared(item: AnamnesisQuestionsListPresentation) {
        removeAnswer(item.id).applySchedulers(schedulerProvider).let {
            addDisposable(
                it.subscribeBy(
                    onError = ::logAndShowError
                )
            )
        }
    }

    /**
     * Wraps a text so it can be offered in an EgaFsOptionPicker.
     */
    data class Option(override val text: String) : EgaFsOptionPicker.EgaFsOption
}
