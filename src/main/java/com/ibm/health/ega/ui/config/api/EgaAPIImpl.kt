/*
 * Fulfils EgaAPI by returning the Completable from WipeAllUsersUseCase.execute() unchanged.
 */
package com.ibm.health.ega.ui.config.api

import com.ibm.health.ega.ui.authentication.usecase.WipeAllUsersUseCase

import io.reactivex.Completable

class EgaAPIImpl(private val wipeAllUsersUseCase: WipeAllUsersUseCase) : EgaAPI {

    override fun resetAppData(): Completable = wipeAllUsersUseCase.execute()

}
