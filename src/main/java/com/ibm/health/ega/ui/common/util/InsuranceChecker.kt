package com.ibm.health.ega.ui.common.util

/**
 * Picks texts and values by the user's insurance kind (private or statutory).
 */
interface InsuranceChecker {

    fun isPrivateHealthInsurance(): Boolean

    fun <T> getInsuranceAlternative(pkv: T, gkv: T): T
}
