/*
 * Loads the stored questionnaire and drives the yes/no screen. It shows the question when the
 * current form starts with a boolean question. After the answer, it either opens the screen for
 * the next form or confirms the data. Each step loads the questionnaire store again on the
 * scheduler provider's threads, and any load failure is logged and shown as a technical error. All
 * calls on the view are safe calls, so nothing is shown while view is null.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.yesnoquestion

import com.ibm.ega.android.anamnesis.models.item.QuestionType
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionPresenter
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.UploadAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.response.UpdateAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.applySchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

internal class YesNoQuestionPresenter(
    private val questionnaireStore: EntityStore<QuestionnaireEntity>,
    responseStore: EntityStore<ResponseEntity>,
    updateAnamnesisUseCase: UpdateAnamnesisUseCase,
    uploadAnamnesisUseCase: UploadAnamnesisUseCase,
    private val schedulerProvider: SchedulerProvider
) : AnamnesisQuestionPresenter<YesNoQuestionView>(
    questionnaireStore,
    responseStore,
    updateAnamnesisUseCase,
    uploadAnamnesisUseCase,
    schedulerProvider
) {

    /**
     * setupPage comes from the base presenter and runs before the questionnaire load starts.
     */
    override fun afterBind(view: YesNoQuestionView) {
        setupPage()
        loadForms()
    }

    private fun loadForms() {
        addDisposable(questionnaireStore.load().applySchedulers(schedulerProvider)
            .subscribeBy(onError = {
                Timber.e(it)
                view?.showTechnicalErrorDialog(it)
            }, onSuccess = { questionnaire ->
                questionnaire.currentSection()?.let { section ->
                    section.forms?.apply {
                        // Only a current form whose first question is boolean gets the picker
                        // filled; for any other type the screen shows no options.
                        findCurrentForm()?.let { form ->
                            form.questions?.let { questions ->
                                if (questions.first().type == QuestionType.BOOLEAN) {
                                    view?.displayQuestion()
                                }
                            }
                        }
                    }
                }
            }))
    }

    /**
     * Yes moves on to the next form, while no hands over to the base presenter's onDataConfirmed.
     */
    fun onOptionConfirmed(answer: Boolean) {
        if (answer) {
            navigateToNextForm()
        } else {
            onDataConfirmed()
        }
    }

    private fun navigateToNextForm() {
        // Reloads the questionnaire and searches the forms of its current section for the next
        // one. A missing section or form list counts as empty, and a next form with saveAnswer
        // false leads nowhere.
        addDisposable(questionnaireStore.load().applySchedulers(schedulerProvider)
            .subscribeBy(onError = {
                Timber.e(it)
                view?.showTechnicalErrorDialog(it)
            }, onSuccess = { questionnaire ->
                (questionnaire.currentSection()?.forms ?: emptyList()).findNextForm()?.let { form ->
                    if (!form.saveAnswer) return@let
                    form.questions?.let {
                        // The target screen follows from the next form's first question. Text goes
                        // to the add-item screen with that question's id, and multi choice goes to
                        // the selection list with section and form ids. Single choice goes to the
                        // single-choice list, which also gets the question id. Any other type,
                        // boolean included, is only logged.
                        when (it.first().type) {
                            QuestionType.STRING -> view?.navigateToAddItem(it.first().linkId)
                            QuestionType.MULTI_CHOICE -> view?.navigateToMultiSelectionList(
                                questionnaire.currentSection()?.linkId,
                                form.linkId
                            )
                            QuestionType.SINGLE_CHOICE -> view?.navigateToSingleSelectionList(
                                questionnaire.currentSection()?.linkId,
                                form.linkId,
                                it.first().linkId
                            )
                            else -> Timber.e("UNKNOWN")
                        }
                    }
                }
            }))
    }

}
