/*
 * Reads medications straight through the interactor: get passes the single-item Maybe on
 * unchanged, and list converts the interactor's list result with sequence before emitting it.
 */
package com.ibm.health.ega.ui.medication.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.health.ega.ui.common.usecase.GetUseCase

import io.reactivex.Maybe
import io.reactivex.Single

class GetMedicationUseCase(
    private val interactor: Interactor<String, MedicationItem, EgaError>
) : GetUseCase<MedicationItem> {
    override fun get(id: String): Maybe<MedicationItem> {
        return interactor.get(id)
    }

    override fun list(): Single<List<MedicationItem>> {
        return interactor.list().map { it.sequence() }
    }
}
