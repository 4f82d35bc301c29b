/*
 * Creates or updates a medical case from a UI entity, choosing the path by whether the entity is
 * already saved. Both paths end the same way: the case is uploaded through the interactor, and the
 * case that upload emits is then passed to save.
 */
package com.ibm.health.ega.ui.medicalcase.usecase

import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.common.usecase.SaveUseCase
import com.ibm.health.ega.ui.medicalcase.MedicalCaseEntity
import com.ibm.health.ega.ui.medicalcase.MedicalCaseMapper

import io.reactivex.Single

/**
 * [MedicalCaseSaveUseCase] use to manage [MedicalCase] domain object
 * See [SaveUseCase]
 *
 */
class MedicalCaseSaveUseCase(
        private val medicalCaseInteractor: EgaMedicalCaseInteractor
) : SaveUseCase<MedicalCase, MedicalCaseEntity> {
    /**
     * [saveOrUpdate] use to create/update [MedicalCase]
     * @param entity  - [MedicalCaseEntity]
     */
    override fun saveOrUpdate(entity: MedicalCaseEntity): Single<MedicalCase> =
            if (entity.isSaved()) update(entity) else save(entity)

    /**
     * The value emitted by create is not used. Only its success lets the chain go on to build the
     * case from the entity with the mapper.
     */
    private fun save(entity: MedicalCaseEntity): Single<MedicalCase> {
        return medicalCaseInteractor
            .create()
            .flatMap { Single.just(MedicalCaseMapper.entityToMedicalCase(entity)) }
            .flatMap { medicalCase -> medicalCaseInteractor.upload(medicalCase) }
            .flatMap { medicalCaseInteractor.save(it) }
    }

    private fun update(entity: MedicalCaseEntity): Single<MedicalCase> {
        // toSingle makes an unknown identifier fail with NoSuchElementException. The copy takes
        // only name and note from the entity, so every other field keeps its stored value.
        return medicalCaseInteractor.get(entity.identifier)
                .toSingle()
                .map { it.copy(name = entity.name, note = entity.note) }
                .flatMap { medicalCaseInteractor.upload(it) }
                .flatMap { medicalCaseInteractor.save(it) }
    }
}
