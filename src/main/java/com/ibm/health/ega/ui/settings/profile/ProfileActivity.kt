/*
 * Shows the user's profile screen and lets them export their security key. The injected presenter
 * is bound in onStart and unbound in onStop, and while bound it drives the screen through the
 * ProfileView callbacks. Those callbacks fill in sign-in data, age and gender, third-party
 * consent, the fingerprint text and QR code, and toggle section visibility and loading. Export
 * starts from the save button and passes through the bottom sheet. onItemSelected then builds a
 * target file and hands it back to the presenter, and the media-scanner and share callbacks report
 * the outcome in dialogs.
 */
package com.ibm.health.ega.ui.settings.profile

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.common.file.FileType
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet.ExportedKeyTypePresentation.ExportedKeyType
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet.RegistrationKeySaveBottomSheet
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.barcodescan.QRCodeUtil
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.common.util.Constants
import com.ibm.health.ega.ui.common.util.FileUtils
import com.ibm.health.ega.ui.common.util.SecurityKeyUtil
import com.ibm.health.ega.ui.common.util.TwineUtils
import com.ibm.health.ega.ui.common.util.padWithChar
import com.ibm.health.ega.ui.common.util.toggleFragmentWithStateLoss
import com.ibm.health.ui.EgaDvHighlight
import com.ibm.health.ui.EgaFsParagraph
import com.ibm.health.ui.EgaLabelContainer
import com.ibm.health.ui.EgaTextViewWebLink
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.dialog.AlertDialogFragment
import com.ibm.health.ui.dialog.DialogListener
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.util.setAnimations
import com.ibm.health.ui.util.setTransparentStatusBar
import java.io.File
import java.util.Locale
import org.koin.android.ext.android.inject

/**
 * Screen-level errors come back through onDialogAction, and DetailHeaderConfigurer is implemented
 * by delegating to a fresh DetailHeaderConfigurationDelegate.
 */
class ProfileActivity :
    BaseActivity(),
    DialogListener,
    ProfileView,
    DetailHeaderConfigurer by DetailHeaderConfigurationDelegate() {

    /**
     * Resolved lazily through Koin on first access, which happens in the click handlers or in
     * onStart.
     */
    private val presenter: ProfilePresenter by inject()

    companion object {
        private const val BOTTOM_SHEET_TAG = "BottomSheet"
    }

    /**
     * Only wires up views and listeners here; data is requested from the presenter later, in
     * onStart.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_profile_activity)

        window.setTransparentStatusBar(false)
        findViewById<EgaDetailViewHeader>(R.id.ega_profile_header).apply {
            // An empty list leaves the header with only the back button, which closes the screen.
            setMenuItems(emptyList())
            setBackButtonAction { finish() }
        }
        // The safe call means a layout without this button just skips the listener instead of
        // crashing, and the same goes for the age and gender row below.
        findViewById<Button>(R.id.ega_profile_save_key_btn)?.setOnClickListener {
            presenter.onSaveSecurityKey()
        }
        findViewById<EgaLabelContainer>(R.id.ega_profile_personal_data_age_gender)?.setIconAction {
            presenter.onDeleteAgeAndGender()
        }
        // No safe call here, so the layout must contain the consent row or onCreate throws.
        findViewById<EgaLabelContainer>(R.id.ega_profile_third_party_app_consent).setIconAction {
            presenter.onDeleteThirdPartyConsent()
        }
    }

    override fun onStart() {
        super.onStart()
        // Binding here and unbinding in onStop limits presenter callbacks to the time the screen
        // is started; binding again on every restart also refreshes the data.
        presenter.bind(this)
        // getInsuranceAlternative returns one of the two resource ids it is given, so both texts
        // follow the same choice the presenter makes.
        val signInDataDescription = presenter.getInsuranceAlternative(
                R.string.ega_settings_signindata_description_PKV,
                R.string.ega_settings_signindata_description_GKV
            )
        val signInHintDescription = presenter.getInsuranceAlternative(
                R.string.ega_settings_signindata_hint_description_PKV,
                R.string.ega_settings_signindata_hint_description_GKV
            )

        // The strings pass through TwineUtils.getSpanned, so they are shown as spanned text rather
        // than raw strings.
        findViewById<EgaFsParagraph>(R.id.ega_profile_signindata_description).text =
            TwineUtils.getSpanned(getString(signInDataDescription))
        findViewById<EgaDvHighlight>(R.id.ega_profile_signindata_hint_description).text =
            TwineUtils.getSpanned(getString(signInHintDescription))
    }

    override fun onStop() {
        // Unbinds before super.onStop so that no presenter callback touches the view once it is
        // stopping.
        presenter.unbind()
        super.onStop()
    }

    override fun setFullname(fullName: String) {
        findViewById<EgaLabelContainer>(R.id.ega_profile_signindata_name).value = fullName
    }

    override fun setInsuranceNumber(insuranceNumber: String) {
        findViewById<EgaLabelContainer>(R.id.ega_profile_signindata_insurance_number).value = insuranceNumber
    }

    override fun setAgeAndGender(age: Int, gender: Gender) {
        // Used as an expression, this when must cover every Gender value, so adding a new value
        // forces a new branch here.
        val genderString = when (gender) {
            Gender.MALE -> getString(R.string.ega_gender_male)
            Gender.FEMALE -> getString(R.string.ega_gender_female)
            Gender.DIVERSE -> getString(R.string.ega_gender_diverse)
            Gender.UNSPECIFIED -> getString(R.string.ega_gender_unspecified)
        }.toLowerCase(Locale.ROOT)

        // For example, age 34 gives "34 " followed by the years label, a comma, and the lowercased
        // gender label.
        val ageAndGender = "$age ${getString(R.string.ega_age_years)}, $genderString"

        findViewById<EgaLabelContainer>(R.id.ega_profile_personal_data_age_gender).apply {
            // The row is made visible here because hideAgeAndGender may have hidden it earlier.
            visibility = View.VISIBLE
        }

        findViewById<EgaLabelContainer>(R.id.ega_profile_personal_data_age_gender).apply {
            value = ageAndGender
        }
    }

    override fun setThirdPartyConsent(activeApps: String) {
        findViewById<EgaLabelContainer>(R.id.ega_profile_third_party_app_consent).apply {
            // apply returns the row itself, so value is set on the same row that was just made
            // visible.
            visibility = View.VISIBLE
        }.value = activeApps
    }

    override fun setClientNumber(clientNumber: String) {
        findViewById<EgaLabelContainer>(R.id.ega_profile_signindata_client_number).value = clientNumber
    }

    override fun showSignInDataContainer() {
        findViewById<LinearLayout>(R.id.ega_profile_signindata_container).visibility = View.VISIBLE
    }

    override fun showPersonalDataContainer() {
        findViewById<LinearLayout>(R.id.ega_profile_personal_data_container).visibility = View.VISIBLE
    }

    override fun hidePersonalDataContainer() {
        findViewById<LinearLayout>(R.id.ega_profile_personal_data_container).visibility = View.GONE
    }

    override fun hideAgeAndGender() {
        findViewById<EgaLabelContainer>(R.id.ega_profile_personal_data_age_gender).visibility = View.GONE
    }

    override fun setFingerPrintText(fingerprintHexString: String) {
        // The hex string is not shown raw; padWithChar receives a space and 4 before display.
        findViewById<TextView>(R.id.ega_profile_fingerprint_text).text = fingerprintHexString.padWithChar(' ', 4)
    }

    override fun setQrImage(fingerprintHexString: String, qrCodeUtil: QRCodeUtil) {
        // The dimension comes back in pixels as a Float, and toInt truncates it; the same value is
        // used for width and height, so the QR bitmap is square.
        val size = resources.getDimension(R.dimen.ega_grid_nine).toInt()
        val bitmap = qrCodeUtil.generateQrCode(fingerprintHexString, size, size)
        findViewById<ImageView>(R.id.ega_profile_qr_image).setImageBitmap(bitmap)
    }

    override fun setLearnMoreLink(link: String) {
        findViewById<EgaTextViewWebLink>(R.id.ega_profile_learn_more_link).title = (
            TwineUtils.combineWithLink(
                getString(R.string.ega_settings_securitykey_morelink_label),
                link
            )
        )
    }

    override fun showBottomSheet() {
        // The sheet is added as a fragment over the whole content view and pushed on the back
        // stack, so pressing back removes it.
        supportFragmentManager.beginTransaction().addToBackStack(BOTTOM_SHEET_TAG).setAnimations().add(
            android.R.id.content,
            RegistrationKeySaveBottomSheet(),
            BOTTOM_SHEET_TAG
        ).commit()
    }

    /**
     * The file is shared only if the user confirms with OK; Cancel just closes the dialog.
     */
    override fun showShareSecurityDialog(file: File, fileType: FileType) = showDialog(
        EgaDialog.Message(
            titleRes = R.string.ega_share_alert_title,
            messageRes = R.string.ega_share_key_alert_message,
            positiveButtonText = R.string.ega_ok,
            positiveAction = { FileUtils.shareFile(this, file, fileType) },
            negativeButtonText = R.string.ega_cancel
        )
    )

    private fun showSuccessSavePdfDialog() =
        showDialog(
            EgaDialog.Message(
                titleRes = R.string.ega_settings_export_local_label,
                messageRes = R.string.ega_registration_save_key_success_message_pdf,
                positiveButtonText = R.string.ega_ok
            )
        )

    private fun showSuccessSavePhotoDialog() =
        showDialog(
            EgaDialog.Message(
                titleRes = R.string.ega_settings_export_local_label,
                messageRes = R.string.ega_registration_save_key_success_message_image,
                positiveButtonText = R.string.ega_ok
            )
        )

    /**
     * The failure callback shows the save error message. On success, PDF files get the PDF message
     * and every other file type gets the photo message.
     */
    override fun updateMediaScanner(file: File, fileType: FileType) {
        FileUtils.updateMediaScanner(
            this,
            file,
            fileType,
            { showErrorDialog() },
            { if (fileType == FileType.PDF) this.showSuccessSavePdfDialog() else this.showSuccessSavePhotoDialog() }
        )
    }

    private fun showErrorDialog() =
        showDialog(
            EgaDialog.Error(
                messageRes = R.string.ega_registration_key_save_error_message
            )
        )

    override fun getPDFView(bitmap: Bitmap, hex: String): View {
        return SecurityKeyUtil.getPDFView(bitmap, hex, layoutInflater)
    }

    override fun getBitmapView(bitmap: Bitmap, hex: String): View {
        return SecurityKeyUtil.getBitmapView(bitmap, hex, layoutInflater, this.windowManager)
    }

    /**
     * Receives the export choice and pairs it with a file path built for that choice, then leaves
     * creating or sharing the file to the presenter.
     */
    override fun onItemSelected(exportedExportedKeyType: ExportedKeyType) {
        presenter.createOrSharePdfDependingOn(
            exportedExportedKeyType,
            File(createFileNameDependingOn(exportedExportedKeyType))
        )
    }

    /**
     * Save choices write to the external directory and share choices write to the cache directory.
     * For example, with a resource name of "key.pdf", PDF_SHARE gives the cache directory plus
     * "/key.pdf", and PHOTO_SAVE gives the external directory plus "/key.jpeg".
     */
    private fun createFileNameDependingOn(
        exportedKeyType: ExportedKeyType
    ): String {
        val securityKeyPDFName = getString(R.string.ega_registration_key_pdfgeneration_filename)
        // substringBefore takes the text before the first dot, or the whole string if there is no
        // dot, so "a.b.pdf" would become "a.jpeg".
        val securityKeyImageName = "${securityKeyPDFName.substringBefore(".")}.jpeg"

        return when (exportedKeyType) {
            ExportedKeyType.PDF_SAVE -> Constants.getExternalDir() + "/$securityKeyPDFName"
            ExportedKeyType.PHOTO_SAVE -> Constants.getExternalDir() + "/$securityKeyImageName"
            ExportedKeyType.PDF_SHARE -> Constants.getCacheDir(applicationContext) + "/$securityKeyPDFName"
            ExportedKeyType.PHOTO_SHARE -> Constants.getCacheDir(applicationContext) + "/$securityKeyImageName"
        }
    }

    override fun showDialog(model: EgaDialog) {
        // Delete and Message models both open an InfoDialogFragment, while Alert opens an
        // AlertDialogFragment; each dialog is shown under the model's own tag.
        when (model) {
            is EgaDialog.Delete ->
                InfoDialogFragment.newInstance(model)
                    .show(supportFragmentManager, model.tag)
            is EgaDialog.Alert -> AlertDialogFragment.newInstance(model)
                .show(supportFragmentManager, model.tag)
            is EgaDialog.Message ->
                InfoDialogFragment.newInstance(model).show(supportFragmentManager, model.tag)
            else -> Unit
        }
    }

    /**
     * This tag must match the one checked in onDialogAction, which closes the screen after the
     * technical error dialog.
     */
    override fun showTechnicalErrorDialog(throwable: Throwable) =
        TechnicalErrorDialogFragment
            .newInstance(throwable)
            .show(supportFragmentManager, "ega_technical_error")

    override fun onDialogAction(dialogId: Int, dialogTag: String) {
        // Any action on the technical error dialog finishes the activity; actions from dialogs
        // with other tags are ignored.
        if (dialogTag == "ega_technical_error") {
            finish()
        }
    }

    /**
     * Passes the visibility flag, the loading fragment's container id and the profile container to
     * toggleFragmentWithStateLoss.
     */
    override fun toggleLoading(visible: Boolean) = toggleFragmentWithStateLoss(
        visible,
        R.id.ega_loading_fragment_profile,
        findViewById<LinearLayout>(R.id.ega_profile_container)
    )
}
