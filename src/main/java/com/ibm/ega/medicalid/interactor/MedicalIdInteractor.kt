package com.ibm.ega.medicalid.interactor

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.medicalid.EgaMedicalIdInteractor
import com.ibm.ega.medicalid.data.repositories.MedicalIdRepository
import com.ibm.ega.medicalid.models.item.MedicalId
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

/**
 *  Defines interactions on all medical-id-related data.
 *  It is responsible for retrieving data and send it to other layers,
 *  taking data from other layers and persisting it or/and making actions with it
 */
internal class MedicalIdInteractor @Inject constructor(
    private val repository: MedicalIdRepository
) : EgaMedicalIdInteractor {

    override fun save(medicalId: MedicalId): Single<MedicalId> = repository.save(medicalId)
    override fun load(): Single<MedicalId> = repository.load()

    override fun clearCache(): Completable = repository.clear()

    /**
     * Clear completes before load subscribes. A failure in either fails the Single instead of
     * becoming a Left, so the list always holds exactly one Right.
     */
    override fun export(): Single<List<Either<EgaError, MedicalId>>> =
        repository.clear().andThen(repository.load()).map { medicalId ->
            listOf<Either<EgaError, MedicalId>>(Either.right(medicalId))
        }
}
