package com.ibm.health.ega.ui.medicalcase.usecase

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.common.usecase.GetUseCase
import com.ibm.health.ega.ui.medicalcase.util.MedicalCaseComparator

import io.reactivex.Maybe
import io.reactivex.Single

import java.util.Collections

/**
 * [MedicalCaseGetUseCase] use to manage [MedicalCase] domain object
 * See [GetUseCase]
 *
 */
class MedicalCaseGetUseCase(private val interactor: EgaMedicalCaseInteractor) : GetUseCase<MedicalCase> {
    /**
     * [get] use to search [MedicalCase] by id
     * @param id
     */
    override fun get(id: String): Maybe<MedicalCase> {
        return interactor.get(id)
    }

    /**
     * [list] use to return all [MedicalCase] domain objects
     * @return { @link Single}<List{@link MedicalCase}>
     */
    override fun list(): Single<List<MedicalCase>> {
        // The interactor's list is copied into a mutable list before sorting, so only the copy is
        // reordered. Subscribers get the cases in MedicalCaseComparator order.
        return interactor.refresh().map { it.sequence() }
                .map { it.toMutableList().apply { Collections.sort(this, MEDICAL_CASE_COMPARATOR) } }
    }

    companion object {
        /**
         * One comparator instance is shared by all instances and calls.
         */
        private val MEDICAL_CASE_COMPARATOR = MedicalCaseComparator()
    }
}
