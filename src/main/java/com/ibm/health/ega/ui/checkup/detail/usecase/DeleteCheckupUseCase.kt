/*
 * Deletes a checkup entry by sending its id to either the manual or the imported delete use case,
 * chosen by checkup type, and returns that delegate's Single.
 */
package com.ibm.health.ega.ui.checkup.detail.usecase

import com.ibm.health.ega.ui.checkup.CheckupType
import com.ibm.health.ega.ui.checkup.usecase.DeleteImportedCheckupUseCase
import com.ibm.health.ega.ui.checkup.usecase.DeleteManualCheckupUseCase
import io.reactivex.Single

class DeleteCheckupUseCase(
    private val deleteImportedCheckupUseCase: DeleteImportedCheckupUseCase,
    private val deleteManualCheckupUseCase: DeleteManualCheckupUseCase
) {
    /**
     * The exhaustive when calls exactly one delegate, and the out Any result type lets whatever
     * each delegate emits pass through unchanged.
     */
    fun execute(entryId: String, entityType: CheckupType): Single<out Any> =
        when (entityType) {
            CheckupType.MANUAL -> deleteManualCheckupUseCase.execute(entryId)
            CheckupType.IMPORTED -> deleteImportedCheckupUseCase.execute(entryId)
        }
}
