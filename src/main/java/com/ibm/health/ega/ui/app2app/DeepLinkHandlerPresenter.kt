package com.ibm.health.ega.ui.app2app

import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import io.reactivex.rxkotlin.subscribeBy

/**
 * Presenter used for [DeepLinkHandlerActivity].
 */
class DeepLinkHandlerPresenter(val sessionInteractor: SessionInteractor) :
    BasePresenter<DeepLinkHandlerView>() {

    /**
     * Takes care of a deep link request send to the ega app.
     * This process differs depending on the feature status of deep links in the ega app as well as in the case the user is not signed in.
     * If the session can't be obtained, the [displayUserNotSignedIn] method in the provided view is called.
     * @param request the request to handle
     */
    fun handleDeeplink(request: DeeplinkRequest?) {
        // Only the first session emission is used. An error, or a stream that completes empty, is
        // treated as not signed in. The subscription is disposed on unbind.
        disposeOnUnbind(
            sessionInteractor.connect().firstOrError().subscribeBy(
                onError = {
                    view?.displayUserNotSignedIn()
                },
                onSuccess = { sessionInfo ->
                    forwardDeeplink(sessionInfo.isSignedIn(), request)
                }
            )
        )
    }

    /**
     * Method used to take care of the request provided.
     * [EgaFeature.APP2APP] is checked and the behavior is different depending on the deeplinkRequest type received.
     * @param isSignedIn Flag indicating if the user is signed in
     * @param deeplinkRequest the deeplinking request received
     */
    private fun forwardDeeplink(isSignedIn: Boolean, deeplinkRequest: DeeplinkRequest?) {
        // The sign-in check comes before the feature check, so a signed-out user never sees the
        // feature-disabled dialog.
        when {
            !isSignedIn -> {
                view?.displayUserNotSignedIn()
            }
            EgaFeatureConfigProvider.checkIfActivated(EgaFeature.APP2APP) -> {
                // A null request matches neither branch, so nothing is displayed.
                when (deeplinkRequest) {
                    is DeeplinkRequest.Authorization -> {
                        view?.displayAuthorizationScreen()
                    }
                    is DeeplinkRequest.Data -> {
                        view?.displayEncryptionExchangeScreen()
                    }
                    null -> Unit
                }
            }
            else -> view?.displayFeatureNotEnabled(deeplinkRequest?.packageName)
        }
    }

    override fun afterBind(view: DeepLinkHandlerView) {
        // no-op
    }
}
