/*
 * Declares a use case whose Single emits the data pool subscription list once.
 */
package com.ibm.ega.android.datatransfer

import com.ibm.ega.android.datatransfer.models.DataPoolSubscription
import io.reactivex.Single

interface EgaGetDataPoolSubscriptionsUseCase {
    fun execute(): Single<List<DataPoolSubscription>>
}
