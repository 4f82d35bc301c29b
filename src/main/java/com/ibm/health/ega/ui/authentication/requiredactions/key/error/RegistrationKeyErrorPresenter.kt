/*
 * Turns the error screen's two choices into result codes and finishes the bound view with them;
 * with no view bound, both handlers do nothing.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key.error

import com.ibm.health.ega.ui.common.presenter.BasePresenter

class RegistrationKeyErrorPresenter : BasePresenter<RegistrationKeyErrorView>() {

    override fun afterBind(view: RegistrationKeyErrorView) {}

    fun onActionButtonClicked() {
        view?.finishWithResult(RegistrationKeyErrorActivity.RESULT_TRY_AGAIN)
    }

    fun onCloseButtonClicked() {
        view?.finishWithResult(RegistrationKeyErrorActivity.RESULT_CANCEL)
    }
}
