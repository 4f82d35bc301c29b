package com.ibm.ega.android.profile.data.repositories.cancellation

import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Repository responsible to cancel the account of the current profile.
 */
@Singleton
class CancellationRepository @Inject constructor(
        private val cancellationNetworkDataSource: CancellationNetworkDataSource
) {

    /**
     * Method which executes the [CancellationNetworkDataSource.delete]
     * @return a [Completable] with the success or failure state of the operation.
     */
    fun cancel(): Completable {
        // Errors from the delete request reach the caller unchanged; nothing is retried or mapped
        // here.
        return cancellationNetworkDataSource.delete()
    }
}
