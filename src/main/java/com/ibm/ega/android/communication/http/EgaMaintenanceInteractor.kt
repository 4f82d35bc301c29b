package com.ibm.ega.android.communication.http

import io.reactivex.Single

/**
 * Interactor for checking the maintenance state.
 */
interface EgaMaintenanceInteractor {

    /**
     * Returns true if Ega is in maintenance, otherwise false.
     */
    fun isInMaintenanceMode(): Single<Boolean>
}
