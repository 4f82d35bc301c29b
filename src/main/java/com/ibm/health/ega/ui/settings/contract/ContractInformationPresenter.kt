/*
 * Handles the contract screen: it sends cancel presses back to the bound view. Insurance-dependent
 * choices come from the delegated InsuranceChecker, and binding needs no extra setup.
 */
package com.ibm.health.ega.ui.settings.contract

import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.InsuranceChecker
import com.ibm.health.ega.ui.common.util.InsuranceCheckerDelegation

internal class ContractInformationPresenter(
    insuranceCheckerDelegation: InsuranceCheckerDelegation
) : BasePresenter<ContractInformationView>(), InsuranceChecker by insuranceCheckerDelegation {

    override fun afterBind(view: ContractInformationView) {
    }

    fun onCancellationPressed() {
        view().startCancellation()
    }
}
