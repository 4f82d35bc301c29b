/*
 * Drives a single-choice list question: once a view is bound, it zips the current questions with
 * the stored answers, maps them to selection-list presentations and shows them. In nested mode
 * only the children of nested presentations are shown. Clicks change isSelected flags on the
 * shared presentations list, and every click ends in onNext. Outside nested mode, onNext writes
 * one answer per distinct presentation id to the questionnaire store. It then navigates back,
 * confirms, moves to a date question or dismisses the sheet, and combinedLinkId, set during
 * loading, chooses between confirming and the date step.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.singlechoicelist

import androidx.annotation.VisibleForTesting
import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionPresenter
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.presentation.AnamnesisSelectionListPresentation
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.presentation.AnamnesisSelectionListPresentationMapper
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.UploadAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.response.UpdateAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.common.util.takeIfNotBlank
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.rxkotlin.Maybes
import io.reactivex.rxkotlin.subscribeBy

class SingleChoiceListPresenter(
    private val questionnaireStore: EntityStore<QuestionnaireEntity>,
    private val selectionListPresentationMapper: AnamnesisSelectionListPresentationMapper,
    @VisibleForTesting
    var isNested: Boolean = false,
    @VisibleForTesting
    var questionIdFromCombinedQuestion: String?,
    responseStore: EntityStore<ResponseEntity>,
    updateAnamnesisUseCase: UpdateAnamnesisUseCase,
    uploadAnamnesisUseCase: UploadAnamnesisUseCase,
    private val schedulerProvider: SchedulerProvider
) : AnamnesisQuestionPresenter<SingleChoiceListView>(
    questionnaireStore = questionnaireStore,
    responseStore = responseStore,
    updateAnamnesisUseCase = updateAnamnesisUseCase,
    uploadAnamnesisUseCase = uploadAnamnesisUseCase,
    schedulerProvider = schedulerProvider
) {

    /**
     * Stays empty when no question matched or the matched question has none; onNext then confirms
     * directly instead of navigating to a date question.
     */
    @VisibleForTesting
    var combinedLinkId = ""

    override fun afterBind(view: SingleChoiceListView) {
        // Page setup runs first; the asynchronous load later sets the title and the list.
        setupPage()
        loadSelectableItems()
    }

    /**
     * Holds the full mapped list, nested presentations included, even in nested mode where only
     * their children are displayed; click handling and answer building read from it.
     */
    @VisibleForTesting
    var presentations: List<AnamnesisSelectionListPresentation> = emptyList()

    private fun loadSelectableItems() {
        val loading: Maybe<List<AnamnesisSelectionListPresentation>> = Maybes.zip(
            loadCurrentQuestions(),
            loadAnswers()
        ).doOnSuccess { (questions, _) ->
            val linkId = (if (isNested) null else view?.questionId) ?: questionIdFromCombinedQuestion ?: ""
            val currentQuestion = questions.find { it.linkId == linkId }
            this.combinedLinkId = currentQuestion?.combinedLinkId ?: ""
        }.map { (questions, answers) -> selectionListPresentationMapper.toPresentations(questions) to answers }
            .map { (presentationList, answers) ->
                selectionListPresentationMapper.addItemToPresentations(
                    presentationList,
                    answers,
                    view?.nestedSelectedItemTitle
                )
            }.applySchedulers(schedulerProvider)

        addDisposable(loading.subscribeBy(onError = this::logAndShowError) {
            // The title is overwritten only when a candidate exists: nestedTitle is taken as is,
            // while selectedItemTitle is used only if not blank.
            val title = if (isNested) {
                view?.nestedTitle ?: view?.selectedItemTitle?.takeIfNotBlank()
            } else {
                view?.selectedItemTitle?.takeIfNotBlank()
            }

            if (title != null) {
                view?.title = title
            }

            checkAndDisplayPresentations(it)
        })
    }

    private fun checkAndDisplayPresentations(it: List<AnamnesisSelectionListPresentation>) {
        // In nested mode the children of all nested presentations are flattened into one list and
        // top-level plain presentations are dropped.
        val list = if (isNested) {
            it.filterIsInstance<AnamnesisSelectionListPresentation.NestedPresentation>()
                .flatMap { it.items }
        } else {
            it
        }
        presentations = it
        // True only if some nested presentation inside the displayed list has a selected child; in
        // nested mode this checks the flattened children, not the top level.
        val isSelected = list.filterIsInstance<AnamnesisSelectionListPresentation.NestedPresentation>().any {
            it.items.any {
                it.isSelected
            }
        }
        view?.displayList(Pair(list, isSelected))
    }

    fun onNestedItemClicked(presentation: AnamnesisSelectionListPresentation) {
        (presentation as? AnamnesisSelectionListPresentation.NestedPresentation)?.let {
            view?.onNestedItemClicked(it)
        }
    }

    fun onItemClicked(presentation: AnamnesisSelectionListPresentation, adapterPosition: Int) {
        // Three cases are handled: a selected top-level item, a selected nested child, or no
        // selection; the first two clear the old choice before deciding the new one.
        val currentSelectedItem = presentations.firstOrNull { it.isSelected }

        if (currentSelectedItem == null) {
            val nestedSelection =
                presentations.filterIsInstance<AnamnesisSelectionListPresentation.NestedPresentation>()
                    .flatMap { it.items }.firstOrNull { it.isSelected }

            if (nestedSelection != null) {
                // The nested child is looked up in the top-level list, so the result is -1 when it
                // is not a top-level element, and the whole list is refreshed instead.
                val oldPosition = updateAndGetOldPresentationPosition(nestedSelection, presentations)
                // Identity comparison: clicking the nested child that was already selected leaves
                // it deselected.
                presentation.isSelected = presentation !== nestedSelection

                if (oldPosition == -1) {
                    view?.notifyDataChanged()
                }
            } else {
                // With nothing selected, the clicked item's own selection is toggled.
                presentation.updateIsSelected()
            }
        } else {
            // Example: with position 1 selected, clicking position 3 deselects 1 and selects 3
            // because 1 != 3; clicking position 1 again gives 1 == 1, so it stays deselected,
            // acting as a toggle.
            presentation.isSelected =
                updateAndGetOldPresentationPosition(currentSelectedItem, presentations) != adapterPosition
        }

        // Runs on every click, so each click saves and then navigates or dismisses.
        onNext()
    }

    private fun updateAndGetOldPresentationPosition(
        presentation: AnamnesisSelectionListPresentation,
        presentations: List<AnamnesisSelectionListPresentation>
    ): Int {
        // Deselects first, then returns the index in the given list (-1 if absent) after notifying
        // the view.
        presentation.isSelected = false
        val oldItemPosition = presentations.indexOf(presentation)
        view?.onItemClicked(presentation)
        return oldItemPosition
    }

    fun onAddItemButtonClicked() {
        // Question ids are forwarded only when the list contains selectable presentations;
        // otherwise the argument-less navigation is used.
        if (presentations.filterIsInstance<AnamnesisSelectionListPresentation.SelectablePresentation>()
                .isNotEmpty()
        ) {
            view?.apply {
                navigateToAddItem(
                    questionLinkId = questionId,
                    questionIdFromCombinedQuestion = questionIdFromCombinedQuestion
                )
            }
        } else {
            view?.navigateToAddItem()
        }
    }

    // Top-level selections come first, followed by the selections inside nested presentations
    private fun getAnswerValuesFor(id: String) =
        presentations.filter { it.isSelected && it.id == id }.map {
            // Added items store their title as a string value instead of a coding.
            if (it.isAddItem) {
                AnswerValue(valueString = it.title)
            } else {
                // The title goes into the coding's display; system and code are fixed literals, so
                // only the display differs between coded answers.
                AnswerValue(valueCoding = listOf(Coding(system = "System", code = "Code", display = it.title)))
            }
        } +
            presentations.filterIsInstance<AnamnesisSelectionListPresentation.NestedPresentation>()
                .flatMap { it.items }.filter { it.isSelected && it.id == id }.map {
                    if (it.isAddItem) {
                        AnswerValue(valueString = it.title)
                    } else {
                        AnswerValue(valueCoding = listOf(Coding(system = "System", code = "Code", display = it.title)))
                    }
                }

    fun onNext() {
        // Captured before the asynchronous save, so the route uses combinedLinkId as it was when
        // onNext was called.
        val isNotCombinedLinkId = combinedLinkId.isEmpty()

        addDisposable(
            updateCurrentAnswersInStore().applySchedulers(schedulerProvider)
                .subscribeBy(onError = this::logAndShowError) {
                    // Branch order matters: nested mode always navigates back with the selected
                    // title, even with nothing selected. Otherwise the view's selectedItems, not
                    // presentations, decides between continuing and dismissing.
                    when {
                        isNested -> view?.navigateBack(
                            selectedItemTitle = getSelectedPresentation()?.title.orEmpty(),
                            questionIdFromCombinedQuestion = questionIdFromCombinedQuestion
                        )
                        areItemsSelected() -> if (isNotCombinedLinkId) {
                            onDataConfirmed()
                        } else {
                            // Id and title come from the same first selected presentation,
                            // top-level before nested.
                            val id = getSelectedPresentation()?.id
                            val title = getSelectedPresentation()?.title
                            view?.navigateToDate(
                                sectionId = view?.sectionId.orEmpty(),
                                questionId = view?.questionId?.let { incrementFormId(it) }.orEmpty(),
                                selectedItemTitle = title.orEmpty(),
                                selectedLinkId = id
                            )
                        }
                        else -> view?.dismissBottomSheet()
                    }
                }
        )
    }

    private fun updateCurrentAnswersInStore(): Maybe<QuestionnaireEntity> {
        // If the store holds no questionnaire, the Maybe completes empty, so onNext's success
        // handler never runs and no navigation happens.
        return questionnaireStore.load().flatMapSingleElement { entity ->
            val ids = presentations.map { it.id }.distinct()
            val answers = ids.map { Answer(linkId = it, answerValues = getAnswerValuesFor(it)) }

            if (!isNested) {
                updateAnswer(answers, entity.version).map { entity }
            } else {
                // Nested screens write nothing; the entity is passed through unchanged so onNext
                // still navigates.
                Single.just(entity)
            }
        }
    }

    private fun getSelectedPresentation(): AnamnesisSelectionListPresentation? {
        // Despite its name, this list excludes nested presentations, so plain items are preferred
        // over nested children.
        val listWithNested = presentations.filter { it !is AnamnesisSelectionListPresentation.NestedPresentation }
        val otherList = presentations.filterIsInstance<AnamnesisSelectionListPresentation.NestedPresentation>()
            .flatMap { it.items }
        return listWithNested.firstOrNull {
            it.isSelected
        } ?: otherList.firstOrNull {
            it.isSelected
        }
    }

    /**
     * False when no view is bound.
     */
    private fun areItemsSelected() = view?.selectedItems?.isNotEmpty() == true

    // Increments the digit at index 2 of the form id
    private fun incrementFormId(formId: String): String {
        // Example: "Q13" becomes "Q14". Needs at least three characters with a decimal digit at
        // index 2, otherwise indexing or toInt throws.
        val id = formId.toCharArray()
        id[2] = Character.forDigit(id[2].toString().toInt() + 1, NUMBER_BASE)
        return String(id)
    }

    companion object {
        /**
         * Radix passed to Character.forDigit, so the incremented character is a decimal digit.
         */
        const val NUMBER_BASE = 10
    }
}
