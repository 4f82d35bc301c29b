/*
 * Drives the anamnesis overview screen, which lists the answer values already stored for one
 * section as deletable entries. After binding, it sets up the page and loads the stored response.
 * It then filters the answers by the view's section or answer id, maps each value to a
 * DeleteItemPresentation and hands the list to the view. Deleting goes through a confirmation
 * dialog, then the view, then removeAnswer. Adding an item depends on isCombined.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.overviewlist

import androidx.annotation.VisibleForTesting

import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireSection
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.R as EgaUiR
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionPresenter
import com.ibm.health.ega.ui.anamnesis.entryflow.components.overviewlist.AnamnesisOverviewListAdapter.ClickEvent
import com.ibm.health.ega.ui.anamnesis.entryflow.components.overviewlist.AnamnesisOverviewListPresentation.DeleteItemPresentation
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.UploadAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.response.UpdateAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.util.toDayMonthYearDate
import io.reactivex.rxkotlin.subscribeBy

/**
 * isCombined decides what adding an item does: true opens the section's selection list, while
 * false returns to the previous screen.
 */
class AnamnesisOverviewListPresenter(
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE) var isCombined: Boolean,
    private val questionnaireStore: EntityStore<QuestionnaireEntity>,
    updateAnamnesisUseCase: UpdateAnamnesisUseCase,
    private val responseStore: EntityStore<ResponseEntity>,
    uploadAnamnesisUseCase: UploadAnamnesisUseCase,
    private val schedulerProvider: SchedulerProvider
) : AnamnesisQuestionPresenter<AnamnesisOverviewListView>(
    questionnaireStore,
    responseStore,
    updateAnamnesisUseCase,
    uploadAnamnesisUseCase,
    schedulerProvider
) {

    companion object {
        /**
         * navigateToSingleSelection reads the form at this index, so a section with fewer than two
         * forms throws there and the error reaches logAndShowError.
         */
        private const val SELECTION_LIST_FORM_INDEX = 1
    }

    /**
     * setupPage runs first; loadAnswers then hides the loading state and shows the list, but only
     * on success.
     */
    override fun afterBind(view: AnamnesisOverviewListView) {
        setupPage()
        loadAnswers()
    }

    /**
     * The first form flagged overview supplies the title and subtitle, but only for sections with
     * more than one form. A single-form section always gets the section title and keeps its
     * subtitle. Example: three forms, the second flagged, yields that form's title and
     * description. With no flagged form, a multi-form section gets the section title and an empty
     * subtitle.
     */
    override fun checkAndSetTextForTitleAndSubTitle(section: QuestionnaireSection) {
        val (title, subtitle) = section.forms.firstOrNull { it.overview == true }?.run {
            title.orEmpty() to description.orEmpty()
        } ?: run {
            if (section.forms.size > 1) {
                setSubtitle("")
            }
            setTitle(section.title.orEmpty())
            return
        }
        if (section.forms.size > 1) {
            setSubtitle(subtitle)
        }
        setTitle(if (section.forms.size <= 1) section.title.orEmpty() else title)
    }

    private fun loadAnswers() {
        addDisposable(
            responseStore.load()
                .map {
                    // Keeps answers that hold at least one value and whose linkId either starts
                    // with the view's sectionId or equals its answerID. Only a response with no
                    // answer list raises the error; if no answer matches, the overview is empty.
                    it.responseResource.answers?.filter { answer ->
                        (answer.linkId.startsWith(view?.sectionId ?: "")
                                || answer.linkId == view?.answerID)
                                && !answer.answerValues.isNullOrEmpty()
                    }
                        ?: throw IllegalStateException("answer not found")
                }.map {
                    toOverviewPresentation(it)
                }
                .applySchedulers(schedulerProvider)
                .subscribeBy(onError = ::logAndShowError, onSuccess = {
                    view?.apply {
                        toggleLoading(false)
                        displayList(it)
                    }
                })
        )
    }

    fun onDeleteClicked(clickEvent: ClickEvent) {
        // Asks for confirmation first, naming the item's title in the message. Only the positive
        // button passes the event on to the view's onDeleteItemClicked.
        view?.showDialog(
            EgaDialog.Delete(
                titleRes = EgaUiR.string.ega_anamnese_delete_inline_alert,
                positiveButtonText = EgaUiR.string.ega_entry_delete_label,
                positiveAction = { view?.onDeleteItemClicked(clickEvent) },
                messageParameter = clickEvent.item.title
            )
        )
    }

    fun onAddItemClicked() {
        if (isCombined) {
            navigateToSingleSelection()
        } else {
            view?.navigateBack()
        }
    }

    private fun navigateToSingleSelection() {
        addDisposable(
            questionnaireStore.load().map {
                // Finds the section matching the view's sectionId and pairs its selection-list
                // form id with that form's first question id. An unknown section or a null form
                // list gives a pair of nulls, which is still passed to the view.
                it.sections.firstOrNull {
                    it.linkId == view?.sectionId
                }?.forms?.let { forms ->
                    forms[SELECTION_LIST_FORM_INDEX].let { form ->
                        form.linkId to form.questions?.first()?.linkId
                    }
                } ?: null to null
            }.applySchedulers(schedulerProvider)
                .subscribeBy(onError = ::logAndShowError, onSuccess = { (formId, questionId) ->
                    view?.apply {
                        navigateToSingleSelectionList(
                            sectionId = sectionId,
                            formId = formId,
                            questionId = questionId
                        )
                    }
                })
        )
    }

    /**
     * Passes the item id, the questionnaire version and the unchanged position to the base
     * presenter's removeValue. If the load completes without a value, removeValue is never called.
     */
    fun removeAnswer(item: DeleteItemPresentation, position: Int) {
        addDisposable(
            questionnaireStore.load().flatMapSingleElement {
                removeValue(
                    item.id,
                    it.version,
                    position
                )
            }.applySchedulers(schedulerProvider)
                .subscribeBy(onError = ::logAndShowError)
        )
    }

    private fun toOverviewPresentation(answers: List<Answer>): List<AnamnesisOverviewListPresentation> {
        val result = mutableListOf<AnamnesisOverviewListPresentation>()
        addAnswerDeleteItemPresentationTo(answers, destination = result)
        return result
    }

    private fun addAnswerDeleteItemPresentationTo(
        answers: List<Answer>,
        destination: MutableList<AnamnesisOverviewListPresentation>
    ): List<AnamnesisOverviewListPresentation> {
        // associateBy keeps only the last answer for each linkId, so duplicates collapse into one.
        // Each value of the kept answer becomes its own entry: an answer "a1" with two values
        // gives two items, both with id "a1".
        val mappedAnswers: Map<String, Answer> = answers.associateBy(Answer::linkId)
        mappedAnswers.forEach { (answerId, values) ->
            values.answerValues?.forEach {
                createDeleteItemFromAnswerValue(
                    answerValue = it,
                    answerId = answerId,
                    date = it.valueDate?.toDayMonthYearDate()
                )?.let(destination::add)
            }
        }
        return destination
    }

    private fun createDeleteItemFromAnswerValue(
        answerValue: AnswerValue,
        answerId: String,
        date: String?
    ): AnamnesisOverviewListPresentation? {
        val valueString = answerValue.valueString
        val valueCoding = answerValue.valueCoding
        // A text value takes precedence over a coding. A coding shows only its first entry's
        // display, and a value with neither is dropped by returning null.
        return when {
            valueString != null -> DeleteItemPresentation(
                answerId,
                valueString,
                date.orEmpty()
            )
            valueCoding != null -> DeleteItemPresentation(
                answerId,
                valueCoding.firstOrNull()?.display.orEmpty(),
                date.orEmpty()
            )
            else -> null
        }
    }
}
