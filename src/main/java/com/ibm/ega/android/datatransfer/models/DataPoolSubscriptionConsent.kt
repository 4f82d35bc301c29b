package com.ibm.ega.android.datatransfer.models

import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.ConsentLogEntry
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.models.items.DataPool

/**
 * Data class representing all data of a subscription consent to a DataPool
 */
data class DataPoolSubscriptionConsent(
    val type: String?,
    val consentType: CodeableConcept?,
    val consentStatus: ConsentStatus?,
    val consentLogEntries: List<ConsentLogEntry>?,
    val dataPool: DataPool
)
