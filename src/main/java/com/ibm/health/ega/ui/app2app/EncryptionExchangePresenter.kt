package com.ibm.health.ega.ui.app2app

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.interactor.encryption.EgaEncryptionInteractor
import com.ibm.ega.android.communication.models.items.KeyExchange
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import io.reactivex.rxkotlin.subscribeBy
import java.io.File

/**
 * Presenter for [EncryptionExchangeView] to handle the encryption requests received from the third party that is
 * requesting access to eGA data.
 */
@Suppress("EXPERIMENTAL_API_USAGE")
class EncryptionExchangePresenter(
    private val encryptionInteractor: EgaEncryptionInteractor,
    private val dataExchangeUseCase: FileDataExchangeUseCase,
    private val scheduler: SchedulerProvider
) : BasePresenter<EncryptionExchangeView>() {

    /**
     * Set on bind. Stays null when the pending deep link is not a data request, so
     * handleEncryptionRequest then does nothing.
     */
    private var request: DeeplinkRequest.Data? = null

    override fun afterBind(view: EncryptionExchangeView) {
        // The cast gives null for any other request type instead of throwing.
        request = DeepLinkHandler.request as? DeeplinkRequest.Data
    }

    /**
     * Handles a encryption request from the third party. When a request is received it triggers the encryption service
     * to retrieve the encryption key and then encrypt and store the user's data so it can be accessible to the
     * third party.
     */
    fun handleEncryptionRequest() {
        // Without a keyId no key is fetched and nothing is written or opened.
        request?.keyId?.let { keyId ->
            encryptionInteractor.getEncryptionKey(keyId, "")
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = ::logAndShowError,
                    onSuccess = {
                        DeepLinkHandler.resetData()
                        encryptAndSendData(it)
                    }
                ).disposeOnUnbind()
        }
    }

    /**
     * Encrypts the id with the exchanged key and writes it as JSON under FILE_REFERENCE. It then
     * opens the request's redirect URL with the file path added. There is no redirect when the
     * file has no path or the view is unbound. The subscription is disposed on unbind.
     */
    private fun encryptAndSendData(keyExchange: KeyExchange) {
        //TODO replace empty userId with the user's actual id
        encryptionInteractor.encrypt("", keyExchange.key)
            .flatMap { encryptedUserId ->
                dataExchangeUseCase.execute(
                    getDataExchangeFile(),
                    mapOf(
                        FILE_REFERENCE to encryptedUserId
                    )
                )
            }
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = ::logAndShowError,
                onSuccess = {
                    it.path?.let { path ->
                        request?.addFileRefQueryParameter(path)
                            ?.let { redirectUrl ->
                                view?.openRedirectUrl(redirectUrl)
                            }
                    }
                }
            ).disposeOnUnbind()
    }

    /**
     * With no bound view the parent is null, and the file resolves relative to the working
     * directory.
     */
    private fun getDataExchangeFile() =
        File(view?.getDocumentsDirectory(), DATA_EXCHANGE_FILE_NAME)

    companion object {
        // Key in the written JSON object, e.g. {"ega_user_id":"<encrypted id>"}.
        const val FILE_REFERENCE = "ega_user_id"
        const val DATA_EXCHANGE_FILE_NAME = "ega_data_exchange"
    }
}
