package com.ibm.ega.android.medication.models.abda

/**
 * The model holding an excipient - its name and amount
 */
data class AbdaExcipient(val name : String, val amount : String)
