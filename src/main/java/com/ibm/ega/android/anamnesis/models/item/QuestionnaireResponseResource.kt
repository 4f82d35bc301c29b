package com.ibm.ega.android.anamnesis.models.item

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.IsCompleteProvider
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.communication.models.items.ServerFlagProvider

/**
 * Reflects server entity filled questionnaire
 */
data class QuestionnaireResponseResource(
    /**
     * Composes with resource string type the reference which points to the resource itself
     */
    val id: String?,
    /**
     * Generated id string assigned to all server entities locally when a new one entity is created.
     * If the entity has [id] field then the same source [id] is copied and set in [localIdentifier] field
     */
    override val localIdentifier: String,
    /**
     * String field which may be used to identify items.
     * If not given, it defaults to [id] or, when [id] is null, to the constant value NONE
     */
    override val identifier: String = id ?: "NONE",
    /**
     * References a Questionnaire resource that is answered by this questionnaire
     */
    val questionnaire: Reference,
    /**
     * Holds value of questionnaire section with list of questions and answers
     */
    val answers: List<Answer>? = emptyList(),
    /**
     * Reflects questionnaire status passed from the server
     */
    val status: QuestionnaireAnswerStatus,
    /**
     * The major/minor version of this resource
     */
    val revision: String? = null,
    /**
     * Meta information container of the resource
     */
    override val meta: Meta? = null,

    /**
     * Local priority identification container considered to compare local and remote state and expected behavior
     */
    override val serverFlag: ServerFlag = ServerFlag.Empty
) : EgaIdentifierProvider, MetaProvider,
    ServerFlagProvider,
    IsCompleteProvider {

    /**
     * [isComplete] returns true if the reference string of [questionnaire] is not null. Otherwise it's false
     * [questionnaire] field is required and it can be considered as incomplete while a resource does not contain it
     */
    override val isComplete: Boolean =
        questionnaire.reference != null

    /**
     * Returns Reference id attribute from nested [questionnaire] value of type [Reference]
     * If the value is empty for any reason it returns constant value NONE
     */
    fun provideQuestionnaireReference(): String = questionnaire.reference ?: "NONE"

    /**
     * The new response has no server id, so identifier falls back to "NONE". Its localIdentifier
     * is the questionnaire reference string, so a reference "Questionnaire/42" gives
     * localIdentifier "Questionnaire/42" and identifier "NONE". It starts IN_PROGRESS with an
     * empty answer list and is flagged Preparing, which marks it as local-only until synced. If
     * the reference string is null, localIdentifier also becomes "NONE" and isComplete is false.
     * Every response created that way shares that localIdentifier, so they cannot be told apart by
     * it.
     */
    companion object {
        /**
         * Default creator of Questionnaire response object assigned by [localIdentifier]
         */
        fun create(reference: Reference): QuestionnaireResponseResource =
            QuestionnaireResponseResource(
                null,
                reference.reference ?: "NONE",
                questionnaire = reference,
                status = QuestionnaireAnswerStatus.IN_PROGRESS,
                serverFlag = ServerFlag.Preparing
            )
    }
}
