/*
 * Fulfils the maintenance check by delegating directly to MaintenanceNetworkDataSource.
 */
package com.ibm.ega.android.communication.http

import io.reactivex.Single

internal class MaintenanceInteractor(private val maintenanceNetworkDataSource: MaintenanceNetworkDataSource) :
    EgaMaintenanceInteractor {
    override fun isInMaintenanceMode(): Single<Boolean> = maintenanceNetworkDataSource.isInMaintenanceMode()

}
