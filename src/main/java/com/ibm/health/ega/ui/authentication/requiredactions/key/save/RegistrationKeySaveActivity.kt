/*
 * Shows the user's registration key fingerprint as spaced text and as a QR code, and lets them
 * save or share the key as a PDF or image, export it from a bottom sheet, and confirm once a
 * checkbox allows it. Every view lookup branches on internalHuiConfig.isNewDesign, because the two
 * layouts use different view ids. The Koin-injected presenter is bound in onCreate after the
 * widgets are wired and unbound in onDestroy. In between, it drives the screen through the
 * RegistrationKeySaveView callbacks. A recovery-mode flag read from the launching intent changes
 * what confirm and back do.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key.save

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.ibm.ega.android.common.file.FileType
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet.BottomSheetSaveKeyFragment
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet.ExportedKeyTypePresentation
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet.HuiRegistrationKeySaveBottomSheet
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet.RegistrationKeySaveBottomSheet
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.barcodescan.QRCodeUtil
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.common.util.Constants
import com.ibm.health.ega.ui.common.util.FileUtils
import com.ibm.health.ega.ui.common.util.SecurityKeyUtil
import com.ibm.health.ega.ui.common.util.padWithChar
import com.ibm.health.ega.ui.common.util.toggleFragmentWithStateLoss
import com.ibm.health.ega.ui.home.HomeActivity
import com.ibm.health.ega.ui.settings.help.HelpActivity
import com.ibm.health.ui.EgaTextViewWebLink
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.HuiFsCheckbox
import com.ibm.health.ui.internalHuiConfig
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheet
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.util.setAnimations

import java.io.File

import org.koin.android.ext.android.inject

/**
 * @suppress
 */
class RegistrationKeySaveActivity : BaseActivity(), BottomSheetActivity, RegistrationKeySaveView,
    BottomSheetSaveKeyFragment.OnItemSelectedListener {

    /** @suppress */
    private var isRecoveryMode: Boolean = false

    /** @suppress */
    private val presenter: RegistrationKeySavePresenter by inject()

    /** @suppress */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be applied before super.onCreate and setContentView, so that the
        // new-design layout is inflated with it.
        if (internalHuiConfig.isNewDesign) {
            setTheme(R.style.EgaHuiRegistrationTheme)
        }
        super.onCreate(savedInstanceState)
        if (internalHuiConfig.isNewDesign) {
            // Closing from the header calls finish without setResult, so the caller gets Android's
            // default RESULT_CANCELED.
            setContentView(R.layout.ega_hui_authentication_registration_key_save_activity)
            findViewById<HuiActionHeaderViewFrame>(R.id.ega_hui_registration_key_save_root)
                .setupHeader(closeButtonAction = { finish() })
            // The key-save card is attached as the header frame's bottom view.
            findViewById<HuiActionHeaderViewFrame>(R.id.ega_hui_registration_key_save_root)
                .setBottomView(findViewById(R.id.ega_hui_registration_key_save_card))
            findViewById<ImageView>(R.id.ega_hui_registration_key_save_help).setOnClickListener { openHelp() }
        } else {
            setContentView(R.layout.ega_authentication_registration_key_save_activity)
            setupActionBar()
        }
        // A missing extra or null extras both fall back to normal (non-recovery) mode; the key
        // matches the one createIntent writes.
        isRecoveryMode = intent.extras?.getBoolean(IS_RECOVERY_MODE) ?: false
        // Setup widgets
        setupSaveButton()
        setupCheckbox()
        setupConfirmButton()
        setupFingerprintTextView()
        // Bind to presenter
        presenter.bind(this)
    }

    /** @suppress */
    companion object {

        /**
         * @suppress
         */
        fun createIntent(
            context: Context,
            isRecoveryMode: Boolean = false
        ): Intent =
            Intent(context, RegistrationKeySaveActivity::class.java).putExtras(Bundle().apply {
                // This is stored under the same key that onCreate reads back into isRecoveryMode.
                putBoolean(IS_RECOVERY_MODE, isRecoveryMode)
            })

        /** @suppress */
        private const val IS_RECOVERY_MODE = "IS_RECOVERY_MODE"

        /** @suppress */
        private const val BOTTOM_SHEET_TAG = "BottomSheet"

        /**
         * The QR width and height are passed unchanged to QRCodeUtil.generateQrCode in setQrImage.
         */
        private const val QR_IMAGE_WIDTH = 160

        private const val QR_IMAGE_HEIGHT = 160

        /**
         * This is passed as the count argument to padWithChar, with a space as the padding
         * character, when the fingerprint text is formatted.
         */
        public const val FINGERPRINT_SPACING_COUNT = 4

    }

    /** @suppress */
    override fun finishWithOk() {
        // The result carries an empty Intent, so the caller only learns the result code.
        setResult(android.app.Activity.RESULT_OK, Intent())
        finish()
    }

    /** @suppress */
    override fun finishWithCancel() {
        setResult(android.app.Activity.RESULT_CANCELED, Intent())
        finish()
    }

    /** @suppress */
    override fun setFingerPrintText(fingerprintHexString: String) {
        // The fingerprint TextView comes from whichever layout onCreate inflated.
        val fingerprintTextView = if (internalHuiConfig.isNewDesign) {
            findViewById<TextView>(R.id.ega_hui_registration_key_save_fingerprint)
        } else {
            findViewById<TextView>(R.id.ega_registration_key_save_fingerprint)
        }
        fingerprintTextView.text =
            fingerprintHexString.padWithChar(paddingChar = ' ', count = FINGERPRINT_SPACING_COUNT)
    }

    /** @suppress */
    private fun setupSaveButton() {
        val saveButton = if (internalHuiConfig.isNewDesign) {
            findViewById<Button>(R.id.ega_hui_registration_key_save_btn)
        } else {
            findViewById<Button>(R.id.ega_registration_key_save_btn)
        }
        saveButton.setOnClickListener {
            // Saving is left entirely to the presenter; the activity only forwards the click.
            presenter.saveKey()
        }
    }

    /** @suppress */
    override fun setQrImage(fingerprintHexString: String, qrCodeUtil: QRCodeUtil) {
        // The fingerprint hex string itself is what the QR image encodes.
        val generatedQrCode = qrCodeUtil.generateQrCode(
            fingerprintHexString,
            QR_IMAGE_WIDTH,
            QR_IMAGE_HEIGHT
        )
        if (internalHuiConfig.isNewDesign) {
            findViewById<ImageView>(R.id.ega_hui_registration_key_save_qr).apply {
                setImageBitmap(generatedQrCode)
            }
        } else {
            findViewById<ImageView>(R.id.ega_registration_key_save_qr).apply {
                setImageBitmap(generatedQrCode)
            }
        }
    }

    /** @suppress */
    override fun onDestroy() {
        // The presenter is unbound before the activity is torn down, so it stops holding this
        // view.
        presenter.unbind()
        super.onDestroy()
    }

    /** @suppress */
    override fun onBackPressed() {
        // In recovery mode, back always cancels the screen with RESULT_CANCELED and skips any
        // bottom-sheet handling.
        if (isRecoveryMode) {
            finishWithCancel()
        } else if (internalHuiConfig.isNewDesign) {
            // Default back handling runs only when no HuiBottomSheet on top consumed the press.
            if (!handleBackPress()) {
                super.onBackPressed()
            }
        } else {
            // check if bottomsheet is showing
            val bottomSheetFragment =
                supportFragmentManager.findFragmentByTag(BOTTOM_SHEET_TAG) as? BaseBottomSheetFragment
            // Back falls through to the default when no sheet is found under BOTTOM_SHEET_TAG or
            // the sheet returns false; a true result means the sheet consumed it.
            if (bottomSheetFragment?.onBackPressed() == false || bottomSheetFragment == null) {
                super.onBackPressed()
            } // else: back press is delegated to the bottomsheet
        }
    }

    /** @suppress */
    private fun handleBackPress(): Boolean {
        // Only the last fragment in the manager is checked; with no fragments, or a
        // non-HuiBottomSheet on top, the result is false.
        return if (supportFragmentManager.fragments.size > 0) {
            // The topmost fragment is expected to be a HuiBottomSheet; if any other fragment is on
            // top, false is returned.
            val bottomSheet = supportFragmentManager.fragments.last() as? HuiBottomSheet
            bottomSheet?.handleBackPress(supportFragmentManager) ?: false
        } else {
            false
        }
    }

    /**
     * @suppress
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.ega_menu_help, menu)
        // The help icon is tinted white and set on item 0 of the inflated help menu; a null menu
        // just skips setting the icon.
        getDrawable(R.drawable.ega_help)?.let { drawable ->
            DrawableCompat.wrap(drawable).apply {
                setTint(ContextCompat.getColor(this@RegistrationKeySaveActivity, R.color.ega_white))
                menu?.getItem(0)?.icon = this
            }
        }
        return true
    }

    /** @suppress */
    override fun onItemSelected(exportedExportedKeyType: ExportedKeyTypePresentation.ExportedKeyType) {
        // The target File is built from the chosen export type before the presenter decides
        // whether to create or share it.
        presenter.createOrSharePdfDependingOn(
            exportedExportedKeyType,
            File(createFileNameDependingOn(exportedExportedKeyType))
        )
    }

    /**
     * @suppress
     */
    private fun createFileNameDependingOn(exportedKeyType: ExportedKeyTypePresentation.ExportedKeyType): String {
        val fileName = getString(R.string.ega_registration_key_pdfgeneration_filename)
        // Everything after the first dot is dropped, so "key.pdf" gives "key.jpeg", "my.key.pdf"
        // gives "my.jpeg", and a name with no dot like "key" also gives "key.jpeg".
        val photoFileName = fileName.substringBefore(".") + ".jpeg"
        // Save types are written to the external directory and share types to the app cache
        // directory; the when covers all four enum values, so it needs no else branch.
        return when (exportedKeyType) {
            ExportedKeyTypePresentation.ExportedKeyType.PDF_SAVE -> "${Constants.getExternalDir()}/${fileName}"
            ExportedKeyTypePresentation.ExportedKeyType.PHOTO_SAVE -> "${Constants.getExternalDir()}/${photoFileName}"
            ExportedKeyTypePresentation.ExportedKeyType.PDF_SHARE -> "${Constants.getCacheDir(applicationContext)}/${fileName}"
            ExportedKeyTypePresentation.ExportedKeyType.PHOTO_SHARE -> "${Constants.getCacheDir(applicationContext)}/${photoFileName}"
        }
    }

    /** @suppress */
    override fun showShareSecurityDialog(file: File, fileType: FileType) {
        // The file is shared only after the user taps the positive button; cancel does nothing.
        showDialog(
            EgaDialog.Message(
                titleRes = R.string.ega_share_alert_title,
                messageRes = R.string.ega_share_key_alert_message,
                positiveButtonText = R.string.ega_ok,
                negativeButtonText = R.string.ega_cancel,
                positiveAction = { FileUtils.shareFile(this@RegistrationKeySaveActivity, file, fileType) }
            )
        )
    }

    /** @suppress */
    override fun goToNextScreen() {
        // HomeActivity is started without finishing this activity, so this one stays on the back
        // stack.
        startActivity(Intent(this, HomeActivity::class.java))
    }

    /** @suppress */
    override fun toggleConfirmButton(enabled: Boolean) {
        if (internalHuiConfig.isNewDesign) {
            // The presenter decides when to enable the confirm button; this only applies the flag
            // to the current layout's button.
            findViewById<Button>(R.id.ega_hui_registration_key_save_confirm).apply { isEnabled = enabled }
        } else {
            findViewById<Button>(R.id.ega_registration_key_save_confirm).apply { isEnabled = enabled }
        }
    }

    /** @suppress */
    override fun isCheckboxChecked(): Boolean {
        return if (internalHuiConfig.isNewDesign) {
            findViewById<HuiFsCheckbox>(R.id.ega_hui_registration_key_save_check).checked
        } else {
            findViewById<HuiFsCheckbox>(R.id.ega_registration_key_save_check).checked
        }
    }

    /**
     * @suppress
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Up navigation calls super.onBackPressed directly, which bypasses this class's
        // onBackPressed and so its recovery-mode and bottom-sheet handling.
        when (item?.itemId) {
            android.R.id.home -> super.onBackPressed()
            R.id.help -> openHelp()
        }
        // The superclass result is returned even when the item was handled above.
        return super.onOptionsItemSelected(item)
    }

    /**
     * @suppress
     */
    private fun openHelp() {
        startActivity(Intent(this, HelpActivity::class.java))
    }

    /** @suppress */
    override fun showTechnicalErrorDialog(throwable: Throwable) {
        // The tag "ega_technical_error" identifies this dialog in the fragment manager.
        TechnicalErrorDialogFragment.newInstance(throwable).show(supportFragmentManager, "ega_technical_error")
    }

    /** @suppress */
    override fun setAgbLink(link: String) {
        // The three link views use the same ids in both layouts, so these setters need no design
        // branch.
        findViewById<EgaTextViewWebLink>(R.id.ega_terms_link).setLink(
            getString(R.string.ega_procedure_terms_and_conditions_link),
            link
        )
    }

    /** @suppress */
    override fun setDataProtectionLink(link: String) {
        findViewById<EgaTextViewWebLink>(R.id.ega_data_protection_link).setLink(
            getString(R.string.ega_procedure_data_protection_link),
            link
        )
    }

    /** @suppress */
    override fun setVendorInformationLink(link: String) {
        findViewById<EgaTextViewWebLink>(R.id.ega_provider_info_link).setLink(
            getString(R.string.ega_procedure_provider_info_link),
            link
        )
    }

    /**
     * @suppress
     */
    private fun setupActionBar() {
        // The toolbar is used only in the old design; its up arrow is reached through
        // android.R.id.home in onOptionsItemSelected.
        setSupportActionBar(findViewById(R.id.ega_toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
            // The back arrow is tinted white the same way as the help icon.
            getDrawable(R.drawable.ega_common_back_arrow)?.let {
                val backArrow = DrawableCompat.wrap(it).apply { setTint(ContextCompat.getColor(this@RegistrationKeySaveActivity, R.color.ega_white)) }
                setHomeAsUpIndicator(backArrow)
            }
        }
    }

    /**
     * @suppress
     */
    private fun setupCheckbox() {
        // Every checkbox change asks the presenter to re-evaluate the confirm button, which it
        // applies through toggleConfirmButton and can check with isCheckboxChecked.
        if (internalHuiConfig.isNewDesign) {
            findViewById<HuiFsCheckbox>(R.id.ega_hui_registration_key_save_check)
        } else {
            findViewById<HuiFsCheckbox>(R.id.ega_registration_key_save_check)
        }.setCheckBoxListener {
            presenter.toggleConfirmButton()
        }
    }

    /**
     * @suppress
     */
    private fun setupConfirmButton() {
        if (internalHuiConfig.isNewDesign) {
            findViewById<Button>(R.id.ega_hui_registration_key_save_confirm)
        } else {
            findViewById<Button>(R.id.ega_registration_key_save_confirm)
        }.setOnClickListener {
            // The recovery flag read in onCreate is forwarded so the presenter can pick the
            // confirm path.
            presenter.confirm(isRecoveryMode = isRecoveryMode)
        }
    }

    /**
     * @suppress
     */
    private fun setupFingerprintTextView() {
        // A custom selection action-mode callback replaces the default text-selection handling on
        // the fingerprint view.
        if (internalHuiConfig.isNewDesign) {
            findViewById<TextView>(R.id.ega_hui_registration_key_save_fingerprint)
        } else {
            findViewById<TextView>(R.id.ega_registration_key_save_fingerprint)
        }.customSelectionActionModeCallback =
            object : android.view.ActionMode.Callback {
                // Clicking any action item copies the current selection via the presenter instead
                // of running that item's own action, then closes the mode.
                override fun onActionItemClicked(mode: android.view.ActionMode?, item: MenuItem?): Boolean {
                    // copy only the selected part
                    val selectedText = findViewById<TextView>(
                        if (internalHuiConfig.isNewDesign) R.id.ega_hui_registration_key_save_fingerprint
                        else R.id.ega_registration_key_save_fingerprint
                    )
                        .let { textView ->
                            textView.text.subSequence(
                                textView.selectionStart,
                                textView.selectionEnd
                            )
                        }.toString()
                    presenter.copyFingerprintToClipboard(
                        fingerprint = selectedText
                    )
                    mode?.finish()
                    return true
                }

                // Returning true lets the action mode start with the menu the system supplies,
                // since this callback adds no items.
                override fun onCreateActionMode(mode: android.view.ActionMode?, menu: Menu?): Boolean {
                    return true
                }

                override fun onPrepareActionMode(mode: android.view.ActionMode?, menu: Menu?): Boolean {
                    return true
                }

                // No cleanup is needed because the callback keeps no state.
                override fun onDestroyActionMode(mode: android.view.ActionMode?) {
                }
            }
    }

    /** @suppress */
    override fun showDialog(model: EgaDialog) {
        // The dialog model's own tag is used as the fragment tag.
        InfoDialogFragment.newInstance(model).show(
            supportFragmentManager,
            model.tag
        )
    }

    /** @suppress */
    override fun showBottomSheet() {
        // The new design shows a HuiBottomSheet, which handleBackPress later finds as the last
        // fragment.
        if (internalHuiConfig.isNewDesign) {
            val bottomSheet = HuiRegistrationKeySaveBottomSheet()
            bottomSheet.showBottomSheet(supportFragmentManager)
        } else {
            // The old design adds the sheet over the content root with a back-stack entry and
            // fragment tag of BOTTOM_SHEET_TAG, which is how onBackPressed finds it.
            supportFragmentManager
                .beginTransaction()
                .addToBackStack(BOTTOM_SHEET_TAG)
                .setAnimations()
                .add(android.R.id.content, RegistrationKeySaveBottomSheet(), BOTTOM_SHEET_TAG)
                .commit()
        }
    }

    /** @suppress */
    override fun onRequestRefresh() {
    }

    /** @suppress */
    override fun updateMediaScanner(file: File, fileType: FileType) {
        // Media-scanner failure shows the error dialog; on success, PDF files get the PDF message
        // and every other FileType gets the image message.
        FileUtils.updateMediaScanner(this, file, fileType, { showErrorDialog() }) {
            if (fileType == FileType.PDF) {
                showSuccessSavePdfDialog()
            } else {
                showSuccessSavePhotoDialog()
            }
        }
    }

    /**
     * @suppress
     */
    private fun showErrorDialog() {
        showDialog(
            EgaDialog.Error(
                titleRes = R.string.ega_registration_key_save_error_message
            )
        )
    }

    /**
     * @suppress
     */
    private fun showSuccessSavePdfDialog() {
        showDialog(
            EgaDialog.Message(
                titleRes = R.string.ega_settings_export_local_label,
                messageRes = R.string.ega_registration_save_key_success_message_pdf,
                positiveButtonText = R.string.ega_ok
            )
        )
    }

    /**
     * @suppress
     */
    private fun showSuccessSavePhotoDialog() {
        showDialog(
            EgaDialog.Message(
                titleRes = R.string.ega_settings_export_local_label,
                messageRes = R.string.ega_registration_save_key_success_message_image,
                positiveButtonText = R.string.ega_ok
            )
        )
    }

    /** @suppress */
    override fun getBitmapView(
        bitmap: Bitmap,
        hex: String
    ): View {
        // Building the view is left to SecurityKeyUtil, which is given this activity's inflater
        // and window manager.
        return SecurityKeyUtil.getBitmapView(
            bitmap,
            hex,
            layoutInflater,
            windowManager
        )
    }

    /** @suppress */
    override fun getPDFView(bitmap: Bitmap, hex: String): View {
        // The PDF view is built from the same bitmap and hex but needs no window manager.
        return SecurityKeyUtil.getPDFView(
            bitmap,
            hex,
            layoutInflater
        )
    }

    /** @suppress */
    override fun toggleLoading(visible: Boolean) {
        // The loading fragment is shown or hidden over the key-save container, tolerating state
        // loss, so it can run after state has been saved.
        toggleFragmentWithStateLoss(
            visible,
            R.id.ega_loading_fragment_registration_key_save,
            findViewById<LinearLayout>(R.id.ega_registration_key_save_container)
        )
    }
}
