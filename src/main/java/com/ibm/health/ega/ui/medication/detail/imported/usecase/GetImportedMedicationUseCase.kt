/*
 * Exposes the medication interactor through the GetUseCase contract. Single lookups pass straight
 * through, and list results go through sequence before being returned.
 */
package com.ibm.health.ega.ui.medication.detail.imported.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.health.ega.ui.common.usecase.GetUseCase
import io.reactivex.Maybe
import io.reactivex.Single

class GetImportedMedicationUseCase(interactor: Interactor<String, MedicationItem, EgaError>) :
    GetUseCase<MedicationItem> {

    private val interactor: Interactor<String, MedicationItem, EgaError> = interactor

    override fun get(id: String): Maybe<MedicationItem> = interactor.get(id)

    /**
     * The map runs on each list the interactor emits, so errors from list() reach the caller
     * unchanged.
     */
    override fun list(): Single<List<MedicationItem>> = interactor.list().map { it.sequence() }
}
