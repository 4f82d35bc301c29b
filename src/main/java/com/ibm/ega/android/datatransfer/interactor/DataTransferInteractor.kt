/*
 * Adds data-transfer actions on top of StandardInteractor, which receives the repository and uses
 * each state's identifier as its key. Creation and filtered listing go straight to
 * DataTransferRepository.
 */
package com.ibm.ega.android.datatransfer.interactor

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.datatransfer.EgaDataTransferInteractor
import com.ibm.ega.android.datatransfer.ExportFilter
import com.ibm.ega.android.datatransfer.data.repositories.DataTransferRepository
import com.ibm.ega.android.datatransfer.models.DataTransferState

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DataTransferInteractor @Inject constructor(private val repository: DataTransferRepository) :
    StandardInteractor<String, DataTransferState, EgaError>(repository, { it.getIdentifier() }),
    EgaDataTransferInteractor {

    // copy leaves the caller's item unchanged. The new item, with read = true, goes through the
    // inherited upload, and the Single emits whatever upload returns.
    override fun markAsRead(dataTransferItem: DataTransferState.DataTransferItem): Single<DataTransferState> {
        return Single.just(dataTransferItem)
            .map { transfer -> transfer.copy(read = true) }
            .flatMap { dataTransferState ->
                upload(dataTransferState)
            }
    }

    override fun createForDataPools(dataPools: List<DataPool>, externalAccessToken: String?) = repository.create(dataPools, externalAccessToken)

    // Passes the filter's name string, not the ExportFilter itself, so the repository works only
    // with that text.
    override fun listWithFilter(exportFilter: ExportFilter): Single<List<Either<EgaError, DataTransferState>>> {
        return repository.listWithFilter(exportFilter.name)
    }

}
