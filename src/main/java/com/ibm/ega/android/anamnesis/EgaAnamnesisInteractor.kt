package com.ibm.ega.android.anamnesis

import com.ibm.ega.android.anamnesis.models.item.Questionnaire
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireProgress
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.ega.android.common.CacheClearable
import com.ibm.ega.android.common.Deleteable
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Savable
import io.reactivex.Single

/**
 * Anamnesis questionnaires of the given version and the user's answers to them.
 */
interface EgaAnamnesisInteractor :
    Savable<QuestionnaireResponseResource, EgaError>,
    Deleteable<QuestionnaireResponseResource>,
    CacheClearable {

    /** Creates a new, not yet uploaded response to the [questionnaire]. */
    fun create(questionnaire: Questionnaire): Single<QuestionnaireResponseResource>

    fun getQuestionnaireProgress(version: String): Single<QuestionnaireProgress>

    fun getQuestionnaire(version: String): Single<Questionnaire>

    /** The user's response to the questionnaire of the given version. */
    fun getAnamnesis(version: String): Single<QuestionnaireResponseResource>
}
