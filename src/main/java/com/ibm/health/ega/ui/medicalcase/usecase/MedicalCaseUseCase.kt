package com.ibm.health.ega.ui.medicalcase.usecase

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.ega.medicalcase.models.item.MedicalCaseEntry
import com.ibm.health.ega.ui.common.usecase.DeleteUseCase
import com.ibm.health.ega.ui.common.usecase.GetUseCase
import com.ibm.health.ega.ui.common.usecase.SaveUseCase
import com.ibm.health.ega.ui.common.usecase.UseCase
import com.ibm.health.ega.ui.medicalcase.MedicalCaseEntity

import io.reactivex.Single

/**
 * [MedicalCaseUseCase] use to manage [MedicalCase] domain object
 * See [UseCase]
 *
 */
class MedicalCaseUseCase(private val interactor: EgaMedicalCaseInteractor) :
        UseCase<MedicalCase, MedicalCaseEntity>,
        GetUseCase<MedicalCase> by MedicalCaseGetUseCase(interactor),
        SaveUseCase<MedicalCase, MedicalCaseEntity> by MedicalCaseSaveUseCase(interactor),
        DeleteUseCase<MedicalCase> by MedicalCaseDeleteUseCase(interactor) {

    /**
     * [addEntryToMedicalCase] use to add [MedicalCaseEntry] to any [MedicalCase]
     * @param medicalCaseId
     * @param meta
     * @param entry
     */
    fun addEntryToMedicalCase(medicalCaseId: String, meta: Meta, entry: MedicalCaseEntry): Single<Either<EgaError, Unit>> =
            interactor.addMedicalCaseEntry(medicalCaseId, meta, entry)

    /**
     * [removeEntry] use to remove [MedicalCaseEntry] from any [MedicalCase]
     * @param medicalCaseId
     * @param objectId
     * @param objectType
     */
    fun removeEntry(medicalCaseId: MedicalCase, objectId: String, objectType: ObjectType): Single<MedicalCase> =
            interactor.removeEntryFromMedicalCase(medicalCaseId, objectId, objectType)

    /**
     * [getMedicalCasesForObject] return all [MedicalCase] for any particular [MedicalCaseEntry]
     * @param id
     * @param objectType
     */
    fun getMedicalCasesForObject(id: String, objectType: ObjectType): Single<List<MedicalCase>> = interactor.listForId(id, objectType)
}
