/*
 * Drives an add-item input step of an anamnesis questionnaire. On bind it loads the questionnaire,
 * finds the section and form named by questionLinkId, and labels the input field from that form's
 * first STRING question. On confirmation it reloads the questionnaire, resolves the question from
 * the view's questionId, saves the typed text through updateAnswer with the questionnaire version,
 * then routes the view by question type. Both chains are registered with addDisposable, run
 * through applySchedulers and send errors to logAndShowError.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.additem

import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.ega.android.anamnesis.models.item.Question
import com.ibm.ega.android.anamnesis.models.item.QuestionType
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionPresenter
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.UploadAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.response.UpdateAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.common.util.takeIfNotBlank
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

/**
 * A non-blank questionLinkId takes precedence over the resolved question's own linkId as the
 * answer key, and isNested is passed through to the choice-list navigations.
 */
class AnamnesisAddItemPresenter(
    private val questionLinkId: String?,
    private val isNested: Boolean,
    private val questionnaireStore: EntityStore<QuestionnaireEntity>,
    private val schedulerProvider: SchedulerProvider,
    responseStore: EntityStore<ResponseEntity>,
    updateAnamnesisUseCase: UpdateAnamnesisUseCase,
    uploadAnamnesisUseCase: UploadAnamnesisUseCase,
) : AnamnesisQuestionPresenter<AnamnesisAddItemView>(questionnaireStore, responseStore, updateAnamnesisUseCase, uploadAnamnesisUseCase, schedulerProvider) {

    override fun afterBind(view: AnamnesisAddItemView) {
        setInputField()
    }

    private fun setInputField() {
        addDisposable(
            questionnaireStore
                .load()
                .doOnSuccess {
                    // preparePage gets the section as a side effect before the map, and may
                    // receive null when no section matches.
                    val sectionIdItem = questionLinkId?.getSectionIdFromQuestionId()
                    val sectionItem = it.sections.find { section -> section.linkId == sectionIdItem }
                    preparePage(it, sectionItem)
                }
                .map {
                    // Section and form are resolved again because doOnSuccess cannot pass values
                    // downstream; any miss yields an empty list, so the success handler finds no
                    // question and leaves the view untouched.
                    val sectionIdItem = questionLinkId?.getSectionIdFromQuestionId()
                    val sectionItem = it.sections.find { section -> section.linkId == sectionIdItem }
                    val formItem = sectionItem?.forms?.find { form -> form.linkId == questionLinkId?.getFormIdFromQuestionId() }
                    formItem?.questions ?: listOf()
                }
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onError = ::logAndShowError,
                    onSuccess = {
                        val question = it.find { question -> question.type == QuestionType.STRING }

                        question?.let { questionItem ->
                            if (questionItem.inline == true) {
                                // Inline questions use their own title for both label and hint;
                                // other questions take the page title, subtitle, label and hint
                                // from the additional-element texts, with nulls becoming empty
                                // strings.
                                setupPage()
                                setInputFieldTitle(questionItem.title.orEmpty())
                                setInputFieldHint(questionItem.title.orEmpty())
                            } else {
                                view?.title = questionItem.additionalElementText.orEmpty()
                                view?.subTitle = questionItem.additionalElementDescription.orEmpty()
                                setInputFieldTitle(questionItem.additionalElementText.orEmpty())
                                setInputFieldHint(questionItem.additionalElementText.orEmpty())
                            }
                        }
                    }
                )
        )
    }

    /**
     * Empty input only dismisses the bottom sheet and loads nothing; any other input is saved and
     * then followed by navigation.
     */
    fun onDataConfirmed(value: String) {
        if (value.isNotEmpty()) {
            addDisposable(
                questionnaireStore
                    .load()
                    .map {
                        // A missing view questionId, section, form or question throws
                        // IllegalArgumentException, which the map delivers as an error to
                        // logAndShowError.
                        val questionId = view?.questionId ?: throw IllegalArgumentException("Question not found for given LinkID")

                        val sectionId = it.sections.find { section -> section.linkId == questionId.getSectionIdFromQuestionId() }
                            ?: throw IllegalArgumentException("Question not found for given LinkID")

                        val selectedQuestion = sectionId.forms?.find { form ->
                            form.linkId == questionId.getFormIdFromQuestionId()
                        }?.questions?.find { question -> question.linkId == questionId }
                            ?: throw IllegalArgumentException("Question not found for given LinkID")

                        // A null questionnaire version is passed on as an empty string.
                        Pair(selectedQuestion, it.version.orEmpty())
                    }
                    .flatMapSingleElement {
                        checkAndUpdateAnswer(value, it.first, it.second)
                    }
                    .applySchedulers(schedulerProvider)
                    .subscribeBy(
                        onError = ::logAndShowError,
                        onSuccess = { navigateByQuestionType(it) }
                    )
            )
        } else {
            view?.dismissBottomSheet()
        }
    }

    /**
     * Choice questions open their list screens with section and form ids derived from the
     * question's linkId plus isNested; every other type goes to the overview.
     */
    private fun navigateByQuestionType(question: Question) {
        when (question.type) {
            QuestionType.SINGLE_CHOICE ->
                view?.navigateToSingleChoiceList(
                    question.linkId.getSectionIdFromQuestionId(),
                    question.linkId.getFormIdFromQuestionId(),
                    isNested
                )

            QuestionType.MULTI_CHOICE ->
                view?.navigateToSelectionList(
                    question.linkId.getSectionIdFromQuestionId(),
                    question.linkId.getFormIdFromQuestionId(),
                    isNested
                )

            else -> {
                // Inline questions open the overview scoped to the view's current questionId, and
                // nothing happens if that id is null; other questions open it with no ids.
                if (question.inline == true) {
                    view?.questionId?.let {
                        view?.navigateToOverview(it.getSectionIdFromQuestionId(), it.getFormIdFromQuestionId(), it)
                    }
                } else {
                    view?.navigateToOverview(null, null, null)
                }
            }
        }
    }

    /**
     * Whitespace-only input such as "  " passes the isNotEmpty check but skips updateAnswer here,
     * so it navigates without saving. The result is always the given question, so navigation can
     * read its type.
     */
    private fun checkAndUpdateAnswer(inputText: String, question: Question, version: String): Single<Question> {
        return if (inputText.isNotBlank()) {
            updateAnswer(listOf(Answer(questionLinkId.takeIfNotBlank() ?: question.linkId, listOf(AnswerValue(inputText)))), version)
                .map { question }
        } else {
            Single.just(question)
        }
    }

    /**
     * Writes go through the nullable view, so they are dropped while no view is bound.
     */
    private fun setInputFieldTitle(title: String) {
        view?.inputFieldTitle = title
    }

    private fun setInputFieldHint(hint: String) {
        view?.inputFieldHint = hint
    }
}
