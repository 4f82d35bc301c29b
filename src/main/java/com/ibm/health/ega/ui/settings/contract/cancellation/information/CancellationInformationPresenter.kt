/*
 * Forwards the information screen's two button taps to the bound view; afterBind does nothing, and
 * the safe calls skip a tap when no view is set.
 */
package com.ibm.health.ega.ui.settings.contract.cancellation.information

import com.ibm.health.ega.ui.common.presenter.BasePresenter

class CancellationInformationPresenter : BasePresenter<CancellationInformationView>() {
    override fun afterBind(view: CancellationInformationView) {
        // no implementation
    }

    fun onCancellationPressed() {
        view?.startCancellation()
    }

    fun onDataExportPressed() {
        view?.startDataExport()
    }
}
