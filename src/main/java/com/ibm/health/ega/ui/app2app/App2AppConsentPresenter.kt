/*
 * Drives the app-to-app consent screen by filling the view from the pending authorization deep
 * link and asking for storage permission once consent is given. After that, it fetches an
 * encryption key, has App2AppConsentUseCase write the encrypted user id to a file, and opens the
 * redirect URL with that file's path. Subscriptions are disposed on unbind. DeepLinkHandler is
 * cleared once the key arrives, so the redirect is built from the copy cached at bind.
 */
package com.ibm.health.ega.ui.app2app

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.interactor.encryption.EgaEncryptionInteractor
import com.ibm.ega.android.communication.models.items.KeyExchange
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentPresenter
import com.ibm.health.ega.ui.common.hints.BaseConsentView
import com.ibm.health.ega.ui.common.hints.ConsentEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.common.util.takeIfNotBlank
import io.reactivex.rxkotlin.subscribeBy
import java.io.File

class App2AppConsentPresenter(
        store: EntityStore<ConsentEntity>,
        userProfileInteractor: EgaUserProfileInteractor,
        termsUseCase: EgaLoadOrStoreTermsUseCase,
        private val consentUseCase: App2AppConsentUseCase,
        private val encryptionInteractor: EgaEncryptionInteractor,
        private val scopeMapper: AppToAppScopeMapper,
        private val scheduler: SchedulerProvider) : BaseConsentPresenter<BaseConsentView>(
        userProfileInteractor, store, termsUseCase, scheduler) {

    /**
     * Copy taken in afterBind that outlives DeepLinkHandler.resetData, which runs before the
     * redirect is built.
     */
    private var request: DeeplinkRequest.Authorization? = null

    companion object {
        const val DATA_EXCHANGE_FILE_NAME = "ega_data_exchange"
        const val FILE_REFERENCE = "ega_user_id"
    }

    override fun afterBind(view: BaseConsentView) {
        super.afterBind(view)
        setTexts(view)
        // The as? cast leaves this null when nothing is pending or the request is not an
        // authorization.
        request = DeepLinkHandler.request as? DeeplinkRequest.Authorization
    }

    private fun setTexts(view: BaseConsentView) {
        view.setHeading(R.string.ega_dataexchange_permission_denied_message_text)
        view.setDescriptionParagraph(R.string.ega_immunization_service_agreement_description_PKV)
        view.setDataExchangeParagraph(R.string.ega_datarequest_insurance_agreement_description_part2)

        (view as? App2AppConsentView)?.let { app2appView ->
            (DeepLinkHandler.request as? DeeplinkRequest.Authorization)?.let { request ->
                request.packageName?.takeIfNotBlank()?.let {
                    app2appView.setTitle(it)
                    app2appView.setIcon(it)
                }
                // Scopes are set even when the package name is null or blank.
                app2appView.setScopes(scopeMapper.toPresentation(request.scope))
            }
        }
    }

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean = false

    /**
     * Consent alone sends nothing; the exchange starts only in onStoragePermissionGranted.
     */
    override fun onConsentGiven() {
        (view as? App2AppConsentView)?.requestPermission(WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Clearing the pending request makes a later onStoragePermissionGranted do nothing.
     */
    fun onBottomSheetBackPressed() {
        DeepLinkHandler.resetData()
        (view as? App2AppConsentView)?.apply {
            showConsentNotGranted()
        }
    }

    /**
     * Evaluates to null when no authorization is pending; without both keyId and apiKey nothing
     * runs and no loading indicator is shown.
     */
    fun onStoragePermissionGranted() =
        (DeepLinkHandler.request as? DeeplinkRequest.Authorization)?.let { request ->
            if (request.keyId != null && request.apiKey != null) {
                view?.toggleLoading(true)
                // The pending request is cleared only on success, so after an error it can still
                // be read again.
                disposeOnUnbind(encryptionInteractor
                        .getEncryptionKey(request.keyId, request.apiKey)
                        .applySchedulers(scheduler)
                        .subscribeBy(
                                onSuccess = {
                                    DeepLinkHandler.resetData()
                                    encryptAndSendData(it)
                                },
                                onError = {
                                    logAndShowError(it)
                                    view?.toggleLoading(false)
                                }
                        ))
            }
        }

    /**
     * The emitted file's path is added to the cached request, and the view opens the resulting URL
     * only when addFileRefQueryParameter returns non-null.
     */
    private fun encryptAndSendData(keyExchange: KeyExchange) {
        disposeOnUnbind(consentUseCase
                .execute(keyExchange, FILE_REFERENCE, getDataExchangeFile())
                .applySchedulers(scheduler)
                .subscribeBy(
                        onSuccess = {
                            view?.toggleLoading(false)
                            request?.also { request ->
                                request.addFileRefQueryParameter(it.path)?.apply {
                                    (view as? App2AppConsentView)
                                            ?.openRedirectUrl(this)
                                }
                            }
                        },
                        onError = {
                            view?.toggleLoading(false)
                            logAndShowError(it)
                        }
                ))
    }

    /**
     * If the view is not an App2AppConsentView or gives no directory, the parent is null and the
     * File is just the bare name.
     */
    private fun getDataExchangeFile(): File {
        val documentsDirectory =
                File((view as? App2AppConsentView)?.getDocumentsDirectory(), DATA_EXCHANGE_FILE_NAME)
        return documentsDirectory
    }
}
