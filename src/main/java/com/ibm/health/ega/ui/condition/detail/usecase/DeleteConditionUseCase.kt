/*
 * Removes all conditions through the interactor using a provider-generated delete filter, and
 * emits the interactor's Boolean result.
 */
package com.ibm.health.ega.ui.condition.detail.usecase

import com.ibm.ega.android.communication.models.DeleteFilter
import com.ibm.ega.android.communication.models.DeleteMode
import com.ibm.ega.condition.EgaConditionInteractor

import io.reactivex.Single

class DeleteConditionUseCase(private val conditionInteractor: EgaConditionInteractor) {

    fun execute(): Single<Boolean> = conditionInteractor
        .removeAll(DeleteFilter(DeleteMode.PROVIDER_GENERATED, true))

}
