/*
 * Reports private health insurance from the registered delegate's isPkv, treating a missing
 * delegate as false, and returns the pkv or gkv value based on that answer.
 */
package com.ibm.health.ega.ui.common.util

import com.ibm.health.ega.ui.config.DelegateRegistry

class InsuranceCheckerDelegation : InsuranceChecker {

    override fun isPrivateHealthInsurance(): Boolean =
        DelegateRegistry.delegate?.isPkv ?:false

    override fun <T> getInsuranceAlternative(pkv: T, gkv: T): T =
        if (isPrivateHealthInsurance()) {
            pkv
        } else {
            gkv
        }

}
