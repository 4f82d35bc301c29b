package com.ibm.ega.android.datatransfer.models

import com.ibm.ega.android.communication.models.items.DataPool

/**
 * Data class representing subscription to a DataPool with the current status
 */
data class DataPoolSubscription(val dataPool: DataPool, val status: DataPoolSubscriptionStatus)
