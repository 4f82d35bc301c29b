package com.ibm.health.ega.ui.medicalcase.usecase

import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.common.usecase.DeleteUseCase

import io.reactivex.Single

/**
 * [MedicalCaseDeleteUseCase] use to manage [MedicalCase] domain object
 * See [DeleteUseCase]
 *
 */
class MedicalCaseDeleteUseCase(private val interactor: EgaMedicalCaseInteractor): DeleteUseCase<MedicalCase> {
    /**
     * [delete] use to delete [MedicalCase] by identifier
     * @param identifier
     */
    override fun delete(identifier: String): Single<MedicalCase> =
            interactor.get(identifier)
                    .flatMapSingle { interactor.delete(it).flatMap { interactor.remove(it) } }
}
