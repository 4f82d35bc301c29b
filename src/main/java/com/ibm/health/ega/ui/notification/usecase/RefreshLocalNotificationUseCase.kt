/*
 * Refreshes data transfers and, only when a completed export of ambulant claim data is among the
 * resulting states, rebuilds the immunization and then the checkup local notifications. refresh
 * maps the states to one Boolean, drops false, and only then chains updateLocalNotifications. When
 * no matching state exists, the returned Completable finishes without touching any notification.
 */
package com.ibm.health.ega.ui.notification.usecase

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.ExportState
import com.ibm.ega.android.datatransfer.EgaDataTransferInteractor
import com.ibm.ega.android.datatransfer.models.DataTransferState
import com.ibm.ega.notification.usecase.EgaCheckupNotificationUseCase
import com.ibm.ega.notification.usecase.EgaImmunizationNotificationUseCase
import io.reactivex.Completable

class RefreshLocalNotificationUseCase(
    private val dataTransferInteractor: EgaDataTransferInteractor,
    private val immunizationNotificationUseCase: EgaImmunizationNotificationUseCase,
    private val checkupNotificationUseCase: EgaCheckupNotificationUseCase
) {

    /**
     * The new-data condition needs all three checks at once: a DataTransferItem, the AmbulantClaim
     * pool and the Completed export state.
     */
    fun refresh(): Completable =
        dataTransferInteractor.refresh()
            .map { states ->
                states.sequence().any { state ->
                    state is DataTransferState.DataTransferItem
                            && state.dataPool == DataPool.AmbulantClaim
                            // New data of ambulant claims arrived
                            && state.exportState == ExportState.Completed
                }
            }
            .filter { newData -> newData }
            .flatMapCompletable { updateLocalNotifications() }

    /**
     * concatWith starts the checkup update only after the immunization update completes, so an
     * error in the first skips the second.
     */
    private fun updateLocalNotifications(): Completable =
        immunizationNotificationUseCase.updateImmunizationNotifications()
            .concatWith(checkupNotificationUseCase.updateCheckupNotifications())
}
