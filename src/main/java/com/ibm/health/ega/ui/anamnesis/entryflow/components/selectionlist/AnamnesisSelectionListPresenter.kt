/*
 * Shows a questionnaire answer list and writes the user's choices back to the store. On bind it
 * zips the current questions with the stored answers and maps them into presentations. When
 * `isNested` is set, it replaces nested groups with their child items before display. The
 * resulting `presentations` list is the shared state that every later click handler reads. Before
 * navigating, the fab and add-item paths rebuild `Answer` objects from that list and save them
 * through `setAnswer`. Errors in any chain go to `logAndShowError`.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist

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
import io.reactivex.Maybe
import io.reactivex.rxkotlin.Maybes
import io.reactivex.rxkotlin.subscribeBy

/**
 * `isNested` changes three things: the screen title, which presentations are kept after loading,
 * and whether the fab navigates back or confirms the data.
 */
class AnamnesisSelectionListPresenter(
    private val questionnaireStore: EntityStore<QuestionnaireEntity>,
    private val selectionListPresentationMapper: AnamnesisSelectionListPresentationMapper,
    private val schedulerProvider: SchedulerProvider,
    @VisibleForTesting
    var isNested: Boolean = false,
    uploadAnamnesisUseCase: UploadAnamnesisUseCase,
    responseStore: EntityStore<ResponseEntity>,
    updateAnamnesisUseCase: UpdateAnamnesisUseCase
) : AnamnesisQuestionPresenter<AnamnesisSelectionListView>(
    questionnaireStore,
    responseStore,
    updateAnamnesisUseCase,
    uploadAnamnesisUseCase,
    schedulerProvider
) {

    /**
     * Holds the last displayed list and stays empty until loading succeeds. Until then, an update
     * writes an empty answer list, and the add-item button navigates without an id.
     */
    @VisibleForTesting
    var presentations: List<AnamnesisSelectionListPresentation> = emptyList()

    /**
     * The fab is marked checked before the page is set up and the list loads asynchronously.
     */
    override fun afterBind(view: AnamnesisSelectionListView) {
        view.setFabChecked(true)
        setupPage()
        loadSelectableItems()
    }

    /**
     * `Maybes.zip` emits only when both sources emit a value. If either completes empty, nothing
     * is displayed and no error is shown.
     */
    private fun loadSelectableItems() {
        addDisposable(
            Maybes
                .zip(loadCurrentQuestions(), loadAnswers())
                .map { selectionListPresentationMapper.toPresentations(it.first) to it.second }
                .map { selectionListPresentationMapper.answersToPresentations(it.first, it.second) }
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onError = ::logAndShowError,
                    onSuccess = { presentations ->
                        if (isNested) {
                            // A null nested title falls back to `orEmpty()`, so the title becomes
                            // blank rather than null.
                            view?.title = view?.nestedTitle.orEmpty()
                        }
                        this.presentations = checkAndGetSelectionPresentations(presentations)
                        view?.displayList(this.presentations)
                    }
                )
        )
    }

    /**
     * In nested mode, only `NestedPresentation` entries survive, each replaced by its children.
     * For example, groups with 2 and 3 items give a flat list of 5, and non-nested entries are
     * dropped.
     */
    private fun checkAndGetSelectionPresentations(presentations: List<AnamnesisSelectionListPresentation>): List<AnamnesisSelectionListPresentation> {
        return if (isNested) {
            val nestedPresentations = presentations.filterIsInstance<AnamnesisSelectionListPresentation.NestedPresentation>()
            nestedPresentations.flatMap {
                it.items
            }
        } else {
            presentations
        }
    }

    /**
     * Returns true right after starting the update, without waiting for the store write to finish.
     */
    fun onBottomSheetFabClicked(): Boolean {
        updateAndNavigate()
        return true
    }

    fun onNestedItemClicked(presentation: AnamnesisSelectionListPresentation) {
        if (presentation is AnamnesisSelectionListPresentation.NestedPresentation) {
            view?.onNestedItemClicked(presentation)
        }
    }

    /**
     * Uses the first `SelectablePresentation`'s id as the target. Current answers are saved first
     * so selections survive the navigation. Without such an entry, it navigates at once and saves
     * nothing.
     */
    fun onAddItemButtonClicked() {
        val addItemPresentation = presentations
            .filterIsInstance<AnamnesisSelectionListPresentation.SelectablePresentation>()
            .firstOrNull()
        if (addItemPresentation != null) {
            addDisposable(
                updateCurrentAnswersInStore()
                    .applySchedulers(schedulerProvider)
                    .subscribeBy(
                        onError = ::logAndShowError,
                        onSuccess = {
                            view?.navigateToAddItem(addItemPresentation.id)
                        }
                    )
            )
        } else {
            view?.navigateToAddItem()
        }
    }

    /**
     * A detached view, or a null selection, counts as nothing selected.
     */
    private fun areItemsSelected() = view?.selectedItems?.isNotEmpty() ?: false

    /**
     * Navigation happens only after the answers are stored. A nested list goes back. A top-level
     * list confirms when something is selected and otherwise just closes the bottom sheet.
     */
    private fun updateAndNavigate() {
        addDisposable(
            updateCurrentAnswersInStore()
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onError = ::logAndShowError,
                    onSuccess = {
                        if (isNested) {
                            view?.navigateBack()
                        } else {
                            if (areItemsSelected()) {
                                onDataConfirmed()
                            } else {
                                view?.dismissBottomSheet()
                            }
                        }
                    }
                )
        )
    }

    /**
     * Produces one `Answer` per distinct presentation id. For example, three presentations sharing
     * id "a" give a single `Answer` for "a" holding all of their selected values. If the store has
     * no questionnaire, the `Maybe` completes empty, nothing is written and callers' `onSuccess`
     * never runs.
     */
    private fun updateCurrentAnswersInStore(): Maybe<QuestionnaireEntity> {
        return questionnaireStore
            .load()
            .flatMapSingleElement {
                val answers: List<Answer> = presentations
                    .map(AnamnesisSelectionListPresentation::id)
                    .distinct().map { id ->
                        Answer(id, getAnswerValuesFor(id))
                    }
                // Passes the loaded entity's version to `setAnswer`, then re-emits that same
                // entity so subscribers receive the questionnaire rather than the `setAnswer`
                // result.
                setAnswer(answers, it.version)
                    .map { _ ->
                        it
                    }
            }
    }

    /**
     * Gathers the selected values for one id from the children of nested groups as well as from
     * the top-level list.
     */
    private fun getAnswerValuesFor(id: String): List<AnswerValue> {
        val nestedAnswers = presentations
            .filterIsInstance<AnamnesisSelectionListPresentation.NestedPresentation>()
            .flatMap { nestedPresentation ->
                nestedPresentation.items
                    .filter { answer ->
                        answer.isSelected && answer.id == id
                    }
            }.map { answerValue ->
                if (answerValue.isAddItem) {
                    // A selected add-item entry is stored as a plain value made from its title.
                    AnswerValue(answerValue.title)
                } else {
                    // Any other selected entry becomes a single `Coding` whose display is the
                    // entry's title.
                    AnswerValue(
                        valueCoding = listOf(
                            Coding(
                                system = "System",
                                code = "Code",
                                display = answerValue.title
                            )
                        )
                    )
                }
            }

        val answers = presentations
            .filter { answer ->
                answer.isSelected && answer.id == id
            }.map { answerValue ->
                if (answerValue.isAddItem) {
                    AnswerValue(answerValue.title)
                } else {
                    AnswerValue(
                        valueCoding = listOf(
                            Coding(
                                system = "System",
                                code = "Code",
                                display = answerValue.title
                            )
                        )
                    )
                }
            }
        // Top-level values come before the nested ones in the returned list.
        return answers + nestedAnswers
    }
}
