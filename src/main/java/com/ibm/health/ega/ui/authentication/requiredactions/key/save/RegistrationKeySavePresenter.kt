/*
 * Runs the registration key-save screen on top of the inherited key-export presenter, using its
 * keyInformation and loadingSubject. When the view is bound, the old design also loads three terms
 * links, fetching each on the io scheduler and delivering it on the main scheduler. confirm first
 * stores the key data. In recovery mode it then resets the key and clears the pending keys. The
 * view finishes only when the whole chain succeeds. The remaining methods forward checkbox state,
 * open the bottom sheet and copy the fingerprint to the clipboard.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key.save

import androidx.annotation.VisibleForTesting
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.encryption.Base64Provider
import com.ibm.ega.android.profile.EgaGetOrGenerateKeyUseCase
import com.ibm.ega.android.profile.EgaKeyResetUseCase
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.model.item.keystore.KeyInformation
import com.ibm.ega.android.profile.model.item.terms.TermsType
import com.ibm.ega.android.profile.model.item.userprofile.KeyItemPair
import com.ibm.ega.encryption.engine.EncryptionKeyFactory
import com.ibm.ega.encryption.engine.exceptions.EncryptionKeyParsingException
import com.ibm.health.ega.ui.authentication.registration.usecase.ExportKeyUseCase
import com.ibm.health.ega.ui.authentication.requiredactions.key.KeyGenerationData
import com.ibm.health.ega.ui.authentication.requiredactions.key.PendingKeys
import com.ibm.health.ega.ui.common.barcodescan.QRCodeUtil
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.ClipboardHelper
import com.ibm.health.ui.internalHuiConfig
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

internal class RegistrationKeySavePresenter(
    exportKeyUseCase: ExportKeyUseCase,
    getOrGenerateKeyUseCase: EgaGetOrGenerateKeyUseCase,
    private val keyResetUseCase: EgaKeyResetUseCase,
    private val encryptionKeyFactory: EncryptionKeyFactory,
    private val storeKeyData: EntityStore<KeyGenerationData>,
    private val storePendingKeys: EntityStore<PendingKeys>,
    private val termsUseCase: EgaLoadOrStoreTermsUseCase,
    private val clipboardHelper: ClipboardHelper,
    qrCodeUtil: QRCodeUtil,
    private val scheduler: SchedulerProvider
) : SecurityKeyExportPresenter<RegistrationKeySaveView>(
    exportKeyUseCase,
    getOrGenerateKeyUseCase,
    qrCodeUtil,
    scheduler
) {
    companion object {
        /**
         * Passed to the clipboard helper as delayedDeletion when the fingerprint is copied.
         */
        private const val FINGERPRINT_VALIDITY_SECONDS = 20L
    }

    /**
     * Calls super first so the base export setup runs before any links are requested.
     */
    override fun afterBind(view: RegistrationKeySaveView) {
        super.afterBind(view)

        // Only the old design shows the three links; the new design skips these terms requests
        // entirely.
        if (!internalHuiConfig.isNewDesign) {
            setLinks()
        }
    }

    private fun setLinks() {
        getTerms(TermsType.Agb) { view().setAgbLink(it) }
        getTerms(TermsType.DataProtection) { view().setDataProtectionLink(it) }
        getTerms(TermsType.VendorInformation) { view().setVendorInformationLink(it) }
    }

    /**
     * Each terms type is fetched on its own, so one failure only logs and leaves that single link
     * unset while the others still arrive; the disposable is tracked for cleanup.
     */
    private fun getTerms(termsType: TermsType, setLink: (String) -> Unit) {
        addDisposable(
            termsUseCase.getTermsWeb(termsType = termsType)
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = { Timber.e(it) },
                    onSuccess = { setLink(it.toString()) }
                )
        )
    }

    /**
     * Does nothing when keyInformation is null. Key data is always saved first. In
     * recovery mode the key reset then runs. Failures show the technical error dialog.
     */
    fun confirm(isRecoveryMode: Boolean) {
        keyInformation?.let { keyInfo ->
            val singleSource = Single.defer { storeKeyData.save(createKeyGenerationData(keyInfo)) }
                .flatMap { if (isRecoveryMode) getKeyItemPairFrom(keyInfo) else Single.just(it) }
            // Safe calls on view skip the UI update when no view is bound by the time the result
            // arrives on the main scheduler.
            addDisposable(
                singleSource.wrapWithDelayedLoading(loadingSubject, scheduler)
                    .subscribeOn(scheduler.io)
                    .observeOn(scheduler.main)
                    .subscribeBy(
                        onError = {
                            Timber.e(it)
                            view?.showTechnicalErrorDialog(it)
                        },
                        onSuccess = { view?.finishWithOk() }
                    )
            )
        }
    }

    /**
     * Parses the public key as soon as it is called. Inside confirm's flatMap, a parse exception
     * therefore becomes an onError. Pending keys are removed only after the reset succeeds, and
     * the reset's KeyItemPair is passed on once removal completes.
     */
    @VisibleForTesting
    @Throws(EncryptionKeyParsingException::class)
    internal fun getKeyItemPairFrom(keyInfo: KeyInformation): Single<KeyItemPair> =
        encryptionKeyFactory.getPublicKeyInPKCS1(keyInfo.publicKey).let { serverPublicKey ->
            keyResetUseCase
                .execute(serverPublicKey, Base64Provider.from(keyInfo.encryptedPrivateKey))
                .flatMap { storePendingKeys.remove().toSingleDefault(it) }
        }

    /**
     * Parsing runs when confirm's chain is subscribed, so a failure reaches onError.
     */
    private fun createKeyGenerationData(keyInfo: KeyInformation) =
        KeyGenerationData(encryptionKeyFactory.getPublicKeyInPKCS1(keyInfo.publicKey), Base64Provider.from(keyInfo.encryptedPrivateKey), keyWasSaved = true)

    /**
     * Enables the button exactly when the checkbox is checked. The fallback is false, which the
     * outer let leaves unreachable.
     */
    fun toggleConfirmButton() {
        view?.let {
            it.toggleConfirmButton(view?.isCheckboxChecked() ?: false)
        }
    }

    /**
     * Only opens the bottom sheet; nothing is stored here.
     */
    fun saveKey() {
        view?.showBottomSheet()
    }

    /**
     * The fingerprint is copied under the fingerprint label, and FINGERPRINT_VALIDITY_SECONDS is
     * passed as its delayed deletion.
     */
    fun copyFingerprintToClipboard(fingerprint: String) {
        clipboardHelper.copyText(
            label = ClipboardHelper.ClipboardLabel.EGA_FINGERPRINT,
            text = fingerprint,
            delayedDeletion = FINGERPRINT_VALIDITY_SECONDS
        )
    }
}
