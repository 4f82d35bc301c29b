/*
 * Holds an optional description text and an optional Money amount for a claim.
 */
package com.ibm.ega.android.communication.models.items

data class MedicationClaimDetail(val text: String?, val money: Money?)
