/*
 * Fetches subscriptions through the interactor's refresh() and collapses its list of Either values
 * into a plain list.
 */
package com.ibm.ega.android.datatransfer.interactor

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.datatransfer.EgaDataPoolSubscriptionInteractor
import com.ibm.ega.android.datatransfer.EgaGetDataPoolSubscriptionsUseCase
import com.ibm.ega.android.datatransfer.models.DataPoolSubscription

import io.reactivex.Single

import javax.inject.Inject

class GetDataPoolSubscriptionsUseCase @Inject constructor(
    private val dataPoolSubscriptionInteractor: EgaDataPoolSubscriptionInteractor
) : EgaGetDataPoolSubscriptionsUseCase {
    override fun execute(): Single<List<DataPoolSubscription>> {
        return dataPoolSubscriptionInteractor.refresh()
            .map { eitherList ->
                eitherList.sequence { error -> throw IllegalStateException("Error reading subscriptions", error.asException()) }
            }
    }
}
