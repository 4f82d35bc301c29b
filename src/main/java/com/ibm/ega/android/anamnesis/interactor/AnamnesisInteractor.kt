/*
 * Exposes anamnesis operations as an injected singleton that forwards every call unchanged to
 * AnamnesisRepository and returns the repository's Rx Single or Completable as is. Questionnaire,
 * progress and anamnesis lookups are keyed by a version string. Create turns a Questionnaire into
 * a QuestionnaireResponseResource. Save, update, upload, delete, remove and cache operations act
 * on an existing QuestionnaireResponseResource. The class keeps no state of its own, so ordering,
 * caching and errors all come from the repository.
 */
package com.ibm.ega.android.anamnesis.interactor

import com.ibm.ega.android.anamnesis.EgaAnamnesisInteractor
import com.ibm.ega.android.anamnesis.data.repositories.anamnesis.AnamnesisRepository
import com.ibm.ega.android.anamnesis.models.item.Questionnaire
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireProgress
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.ega.android.common.CacheClearable
import com.ibm.ega.android.common.Deleteable
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Savable
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton scope makes the injector share one instance, and so one repository, across all
 * callers.
 */
@Singleton
class AnamnesisInteractor @Inject constructor(
        private val repository: AnamnesisRepository
) : Savable<QuestionnaireResponseResource, EgaError>,
        Deleteable<QuestionnaireResponseResource>,
        CacheClearable,
        EgaAnamnesisInteractor {

    override fun create(questionnaire: Questionnaire): Single<QuestionnaireResponseResource> = repository.create(questionnaire)
    override fun getQuestionnaireProgress(version: String): Single<QuestionnaireProgress> = repository.getQuestionnaireProgress(version)
    override fun getQuestionnaire(version: String): Single<Questionnaire> = repository.getQuestionnaire(version)
    override fun getAnamnesis(version: String): Single<QuestionnaireResponseResource> = repository.getAnamnesis(version)


    override fun clearCache(): Completable = repository.clearCache()
    override fun delete(item: QuestionnaireResponseResource): Single<QuestionnaireResponseResource> = repository.delete(item)
    override fun remove(item: QuestionnaireResponseResource): Single<QuestionnaireResponseResource> = repository.remove(item)
    /**
     * How this differs from remove and delete is decided only by the repository; this layer passes
     * the item straight through.
     */
    override fun removeFromCacheOnly(item: QuestionnaireResponseResource): Single<QuestionnaireResponseResource> = repository.removeFromCacheOnly(item)
    override fun save(item: QuestionnaireResponseResource): Single<QuestionnaireResponseResource> = repository.save(item)
    override fun update(item: QuestionnaireResponseResource): Single<QuestionnaireResponseResource> = repository.update(item)
    override fun upload(item: QuestionnaireResponseResource): Single<QuestionnaireResponseResource> = repository.upload(item)
}
