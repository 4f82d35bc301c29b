/*
 * Converts data pool subscriptions between DTO and domain form. It parses the DTO's raw data pool
 * and status values into DataPool and DataPoolSubscriptionStatus, then writes them back as raw
 * values.
 */
package com.ibm.ega.android.datatransfer.models.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.datatransfer.models.DataPoolSubscription
import com.ibm.ega.android.datatransfer.models.DataPoolSubscriptionStatus
import com.ibm.ega.android.datatransfer.models.dto.DataPoolSubscriptionDTO

class DataPoolSubscriptionConverter : ModelConverter<DataPoolSubscriptionDTO, DataPoolSubscription> {

    override fun to(objFrom: DataPoolSubscriptionDTO): DataPoolSubscription {
        // checkNotNull throws IllegalStateException with this message when a field is missing, so
        // to never builds a partly filled subscription.
        val dataPool = checkNotNull(objFrom.dataPool) { "DataPool must not be null" }
        val status = checkNotNull(objFrom.status) { "Status must not be null" }
        // A null result from DataPool.from for an unrecognised value also becomes an
        // IllegalStateException.
        return DataPoolSubscription(
            dataPool = checkNotNull(DataPool.from(dataPool)) { "Invalid DataPool: $dataPool" },
            status = DataPoolSubscriptionStatus.from(status)
        )
    }

    /**
     * The data pool is written through jsonValue and the status through its name.
     */
    override fun from(objOf: DataPoolSubscription): DataPoolSubscriptionDTO {
        return DataPoolSubscriptionDTO(objOf.dataPool.jsonValue(), objOf.status.name)
    }
}
