/*
 * Declares the interactor for data-transfer states, keyed by String with EgaError failures and a
 * clearable cache. It lists states filtered by ExportFilter, marks one item as read, streams all
 * states as an Observable, and creates transfers for data pools.
 */
package com.ibm.ega.android.datatransfer

import arrow.core.Either
import com.ibm.ega.android.common.CacheClearable
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.datatransfer.models.DataTransferState
import io.reactivex.Observable
import io.reactivex.Single

interface EgaDataTransferInteractor : CacheClearable, Interactor<String, DataTransferState, EgaError> {
    /**
     * Called without an argument, the filter is NOT_DELIVERED rather than ALL.
     */
    fun listWithFilter(exportFilter: ExportFilter = ExportFilter.NOT_DELIVERED): Single<List<Either<EgaError, DataTransferState>>>
    fun markAsRead(dataTransferItem: DataTransferState.DataTransferItem): Single<DataTransferState>

    /**
     * Retrieves a list of all available [DataTransferState]'s.
     */
    override fun connectList(): Observable<List<Either<EgaError, DataTransferState>>>


    /**
     * Creates data transfers for the given list of [DataPool]s.
     */
    fun createForDataPools(
        dataPools: List<DataPool>,
        externalAccessToken: String? = null
    ): Single<Either<EgaError, List<DataPool>>>
}
