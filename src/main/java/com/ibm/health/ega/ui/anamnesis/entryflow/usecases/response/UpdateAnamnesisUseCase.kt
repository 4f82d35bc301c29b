/*
 * Edits the answers of a stored questionnaire response and saves the result. Each editing method
 * loads the stored ResponseEntity, or starts from a new empty response built from the given
 * version. It copies the answers into a mutable list, lets a private helper change that list in
 * place by linkId, then writes the copied resource back through responseStore.update. The helpers'
 * returned lists are ignored; only the in-place changes count. Edited answers are removed and
 * added again, so they move to the end of the list.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.usecases.response

import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Keeps no state of its own: the response lives in responseStore, and each edit reads and rewrites
 * the whole answer list.
 */
class UpdateAnamnesisUseCase(
    private val responseStore: EntityStore<ResponseEntity>) {

    /**
     * Merges the given answers into the stored ones: if an answer with the same linkId already
     * exists, it gets the new values followed by the old ones; otherwise the answer is appended.
     */
    fun updateQuestion(answers: List<Answer>, version: String?): Single<ResponseEntity> = responseStore
        .loadOrInitialize(
            Single.just(
                ResponseEntity(
                    QuestionnaireResponseResource.create(
                        Reference(version)
                    )
                )
            )
        )
        .map { entity ->
            val resource = entity.responseResource
            val currentAnswers = resource.answers.orEmpty().toMutableList()
            // map is used only for its side effect on currentAnswers, and the lists it builds are
            // dropped. Inputs are applied in order, so two inputs with the same linkId merge into
            // one answer.
            answers.map { answer ->
                updateAnswer(
                    currentAnswers,
                    answer
                )
            }
            // copy leaves the loaded resource unchanged; the new resource goes to update, whose
            // lambda replaces only responseResource on the stored entity.
            resource.copy(answers = currentAnswers)
        }
        .flatMap { responseStore.update { entity -> entity.copy(responseResource = it) } }

    /**
     * Replaces the values of each given answer by linkId. An answer whose first value has neither
     * a non-empty valueString nor a non-empty display on its first coding is not stored, so
     * setting it clears that question.
     */
    fun setAnswer(answers: List<Answer>, version: String?): Single<ResponseEntity> = responseStore
        .loadOrInitialize(
            Single.just(
                ResponseEntity(
                    QuestionnaireResponseResource.create(
                        Reference(version)
                    )
                )
            )
        )
        .map { entity ->
            val resource = entity.responseResource
            val currentAnswers = resource.answers.orEmpty().toMutableList()
            answers.map { answer ->
                replaceAnswer(
                    currentAnswers,
                    answer
                )
            }
            resource.copy(answers = currentAnswers)
        }
        .flatMap { responseStore.update { entity -> entity.copy(responseResource = it) } }

    /**
     * Removes the first value equal to answerValue from the answer with linkId id; if no answer
     * has that id, the list is left as it was.
     */
    fun removeValueFromAnswer(
        id: String,
        version: String?,
        answerValue: AnswerValue
    ): Single<ResponseEntity> = responseStore
        .loadOrInitialize(
            Single.just(
                ResponseEntity(
                    QuestionnaireResponseResource.create(
                        Reference(version)
                    )
                )
            )
        )
        .map { entity ->
            val resource = entity.responseResource
            val currentAnswers = resource.answers.orEmpty().toMutableList()
            removeValue(
                currentAnswers,
                id,
                answerValue
            )
            resource.copy(answers = currentAnswers)
        }
        .flatMap { responseStore.update { entity -> entity.copy(responseResource = it) } }

    /**
     * Removes the value at position from the answer with linkId id. A position outside its values
     * makes removeAt throw IndexOutOfBoundsException inside map, which the Single emits as an
     * error, so the update step does not run.
     */
    fun removeValueFromAnswer(
        id: String,
        version: String?,
        position: Int
    ): Single<ResponseEntity> = responseStore
        .loadOrInitialize(
            Single.just(
                ResponseEntity(
                    QuestionnaireResponseResource.create(
                        Reference(version)
                    )
                )
            )
        )
        .map { entity ->
            val resource = entity.responseResource
            val currentAnswers = resource.answers.orEmpty().toMutableList()
            removeValue(
                currentAnswers,
                id,
                position
            )
            resource.copy(answers = currentAnswers)
        }
        .flatMap { responseStore.update { entity -> entity.copy(responseResource = it) } }

    /**
     * Drops the whole answer with linkId id. If no response is stored, the new one is created with
     * an empty Reference rather than a version.
     */
    fun removeAnswer(
        id: String
    ): Single<ResponseEntity> = responseStore
        .loadOrInitialize(
            Single.just(
                ResponseEntity(
                    QuestionnaireResponseResource.create(
                        Reference()
                    )
                )
            )
        )
        .map { entity ->
            val resource = entity.responseResource
            val currentAnswers = resource.answers.orEmpty().toMutableList()
            removeAnswerByID(
                currentAnswers,
                id
            )
            resource.copy(answers = currentAnswers)
        }
        .flatMap { responseStore.update { entity -> entity.copy(responseResource = it) } }

    fun deleteAll(): Completable = responseStore.remove()

    private fun removeValue(
        input: MutableList<Answer>,
        linkId: String,
        position: Int
    ): List<Answer> {
        val answer = input.firstOrNull { it.linkId == linkId }
        if (answer != null) {
            // Wrapping the nullable answerValues in a list and flattening it turns null into an
            // empty list, so removeAt then throws for any position.
            val answers = mutableListOf(answer.answerValues).flattenList().toMutableList()
            answers.removeAt(position)
            // The edited answer is added again only if values remain. For example, removing
            // position 0 from [A] leaves [], and the question disappears from the response.
            input.remove(answer)
            val newAnswerValue = answer.copy(answerValues = answers)
            if (!newAnswerValue.answerValues.isNullOrEmpty()) {
                input.add(newAnswerValue)
            }
        }
        return input.toList()
    }

    private fun removeValue(
        input: MutableList<Answer>,
        linkId: String,
        toRemove: AnswerValue
    ): List<Answer> {
        val answer = input.firstOrNull { it.linkId == linkId }
        if (answer != null) {
            val answers = mutableListOf(answer.answerValues).flattenList().toMutableList()
            // remove deletes only the first equal element and does nothing when none matches, yet
            // the answer is still moved to the end of the list.
            answers.remove(toRemove)
            input.remove(answer)
            val newAnswerValue = answer.copy(answerValues = answers)
            if (!newAnswerValue.answerValues.isNullOrEmpty()) {
                input.add(newAnswerValue)
            }
        }
        return input.toList()
    }

    private fun updateAnswer(input: MutableList<Answer>, answer: Answer): List<Answer> {
        val old = input.firstOrNull { it.linkId == answer.linkId }
        val new = old?.let {
            // New values come first: old [A] plus new [B] gives [B, A]. The merged answer keeps
            // the other fields of the incoming answer, not the stored one.
            answer.copy(answerValues = listOf(answer.answerValues, old.answerValues).flattenList())
                .apply {
                    // Runs only when an old answer exists, so the merged answer takes its place
                    // instead of sitting beside it.
                    input.remove(old)
                }
        }
        input.add(new ?: answer)
        return input.toList()
    }

    // Replaces the values of an existing answer with the values of the given one
    private fun replaceAnswer(input: MutableList<Answer>, answer: Answer): List<Answer> {
        val old = findAndRemoveAnswer(input, answer)
        // The stored answer keeps its other fields; only answerValues are taken from the incoming
        // answer, copied into a new list.
        val new = old?.copy(answerValues = listOf(answer.answerValues).flattenList())
        return addAnswer(input, new ?: answer)
    }

    private fun findAndRemoveAnswer(input: MutableList<Answer>, answer: Answer): Answer? {
        // Finds and removes only the first answer with a matching linkId, and returns it, or null
        // if there is none.
        val answerValueEntity = input.find { it.linkId == answer.linkId }
        answerValueEntity?.let {
            input.remove(answerValueEntity)
        }
        return answerValueEntity
    }

    private fun removeAnswerByID(input: MutableList<Answer>, answerId: String?): Boolean? {
        val answer = input.firstOrNull { it.linkId == answerId }
        // Returns null when no answer matches, otherwise the result of remove; the caller ignores
        // the value.
        return if (answer == null) null else input.remove(answer)
    }

    private fun addAnswer(input: MutableList<Answer>, answer: Answer): List<Answer> {
        return input.apply {
            // Only the first value is checked. An answer whose first value has a blank valueString
            // and no coding display is dropped, even if later values are filled.
            if (isStringOrCodeAnswerNotNullOrEmpty(answer)) add(answer)
        }
    }

    private fun isStringOrCodeAnswerNotNullOrEmpty(answer: Answer) =
        when {
            !answer.answerValues?.firstOrNull()?.valueString.isNullOrEmpty() -> true
            !(answer.answerValues?.firstOrNull()?.valueCoding?.firstOrNull()?.display.isNullOrEmpty()) -> true
            else -> false
        }

    /**
     * Joins the inner lists in order and treats null lists as empty; for example [[A], null, [B,
     * C]] gives [A, B, C].
     */
    private fun List<List<AnswerValue>?>.flattenList(): List<AnswerValue> {
        val result = arrayListOf<AnswerValue>()
        this.forEach { list -> result.addAll(list.orEmpty()) }
        return result
    }
}
