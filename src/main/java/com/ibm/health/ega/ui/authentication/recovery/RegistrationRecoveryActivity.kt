/*
 * Shows the screen where a registered user picks between entering an existing security key and the
 * forgotten-key options, in one of two layouts chosen by internalHuiConfig.isNewDesign. The
 * activity acts as a passive view. Its buttons forward to the injected presenter, which is bound
 * in onStart and unbound in onStop, and the presenter calls back into the view methods to show
 * dialogs, the options sheet, link labels or the new-key screen. Nearly every view method branches
 * on the design flag, so renaming an id in one layout usually needs the matching change in the
 * other branch. Results from the new-key screen are passed up to this activity's own caller.
 */
package com.ibm.health.ega.ui.authentication.recovery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.model.KeyPath
import com.ibm.health.contract.components.DialogBus
import com.ibm.health.contract.components.DialogDistributor
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.recovery.newkey.RegistrationRecoveryNewKeyActivity
import com.ibm.health.ega.ui.authentication.recovery.options.HuiRecoveryBottomSheet
import com.ibm.health.ega.ui.authentication.recovery.options.RecoveryBottomSheet
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.settings.help.HelpActivity
import com.ibm.health.ui.EgaTextViewWebLink
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheet
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.internalHuiConfig
import com.ibm.health.ui.util.setViewColor
import org.koin.android.ext.android.inject

/**
 * Dialog distribution is delegated to a DialogBus created with each activity instance.
 */
class RegistrationRecoveryActivity :
    BaseActivity(),
    RegistrationRecoveryView,
    TechnicalErrorDialogView,
    DialogView,
    DialogDistributor by DialogBus() {

    companion object {
        /**
         * Request code used by navigateToNewKeyScreen; onActivityResult reacts only to this code.
         */
        const val NEW_KEY_REQUEST_CODE = 2

        fun createIntent(context: Context) =
            Intent(context, RegistrationRecoveryActivity::class.java)

        /**
         * Used both as the back stack entry name and as the fragment tag, so onBackPressed can
         * find the old-design sheet again with findFragmentByTag.
         */
        private const val BOTTOM_SHEET_TAG = "SECURITY_KEY_OPTIONS_BOTTOMSHEET"
    }

    /**
     * Resolved lazily through Koin on first access, which happens when a button is tapped or in
     * onStart.
     */
    internal val presenter by inject<RegistrationRecoveryPresenter>()

    override fun onCreate(savedInstanceState: Bundle?) {
        val layout: Int
        // The theme is set before super.onCreate and setContentView so the inflated views pick it
        // up.
        if (internalHuiConfig.isNewDesign) {
            setTheme(R.style.EgaHuiRegistrationTheme)
            layout = R.layout.ega_hui_registration_recovery_activity
        } else {
            layout = R.layout.ega_registration_recovery_activity
        }
        super.onCreate(savedInstanceState)
        setContentView(layout)
        // Both helpers look up views, so they must run after setContentView.
        setupActionBar()
        setLogoColor()

        // Each layout has its own button ids, but both variants call the same presenter methods.
        if (internalHuiConfig.isNewDesign) {
            findViewById<Button>(R.id.ega_hui_registration_recovery_enter_key)
                .setOnClickListener { presenter.onEnterKey() }

            findViewById<Button>(R.id.ega_hui_registration_recovery_forgot_key)
                .setOnClickListener { presenter.onForgotKey() }

        } else {
            findViewById<Button>(R.id.ega_registration_recovery_enter_key)
                .setOnClickListener { presenter.onEnterKey() }

            findViewById<Button>(R.id.ega_registration_recovery_forgot_key)
                .setOnClickListener { presenter.onForgotKey() }
        }
    }

    override fun onStart() {
        super.onStart()
        // The presenter holds this view only between onStart and onStop, so callbacks arrive only
        // while the activity is started.
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    /**
     * The new design shows no help menu and returns the default result. The old design inflates
     * the help menu and replaces the first item's icon with a white-tinted copy, which assumes
     * help is item 0.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (internalHuiConfig.isNewDesign) {
            return super.onCreateOptionsMenu(menu)
        }

        menuInflater.inflate(R.menu.ega_menu_help, menu)

        val helpDrawable = getDrawable(R.drawable.ega_help)

        helpDrawable?.let {
            val wrappedDrawable = DrawableCompat.wrap(it)
            wrappedDrawable.setTint(ContextCompat.getColor(this, R.color.ega_white))
            menu?.getItem(0)?.icon = wrappedDrawable
        }

        return true
    }

    /**
     * Home calls super.onBackPressed directly and so skips this class's override; an open bottom
     * sheet is not asked first. Both cases still fall through to the base handler.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> super.onBackPressed()
            R.id.help -> openHelp()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun openHelp() {
        startActivity(Intent(this, HelpActivity::class.java))
    }

    /**
     * The child's result code is forwarded to this activity's caller. The activity finishes only
     * when the returned intent is non-null; with null data the user stays on this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            NEW_KEY_REQUEST_CODE -> {
                setResult(resultCode)
                data?.let { finish() }
            }
        }
    }

    /**
     * In the new design the topmost HuiBottomSheet may consume back. In the old design the tagged
     * sheet may consume it; otherwise normal back handling runs.
     */
    override fun onBackPressed() {
        if (internalHuiConfig.isNewDesign) {
            if (!handleBackPress()) {
                super.onBackPressed()
            }
        } else {
            (supportFragmentManager.findFragmentByTag(
                BOTTOM_SHEET_TAG
            ) as? BaseBottomSheetFragment)?.let {
                if (it.onBackPressed()) {
                    return
                }
            }
            super.onBackPressed()
        }
    }

    /**
     * Only the last fragment in the manager's list is checked. For fragments [A, sheet] the sheet
     * decides; for [sheet, dialog] or an empty list the result is false.
     */
    private fun handleBackPress(): Boolean {
        val handled: Boolean
        val size = supportFragmentManager.fragments.size
        if (size > 0) {
            val fragment = supportFragmentManager.fragments.last()
            handled = (fragment as? HuiBottomSheet)?.handleBackPress(supportFragmentManager) ?: false
        } else {
            handled = false
        }
        return handled
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        // A fixed tag is used, so every technical error dialog shares the same tag.
        TechnicalErrorDialogFragment.newInstance(throwable)
            .show(supportFragmentManager, "ega_technical_error")
    }

    override fun showDialog(model: EgaDialog) {
        // The tag comes from the model, so different dialogs can be told apart in the fragment
        // manager.
        InfoDialogFragment.newInstance(model).show(supportFragmentManager, model.tag)
    }

    /**
     * The result is delivered to onActivityResult under NEW_KEY_REQUEST_CODE.
     */
    override fun navigateToNewKeyScreen() {
        startActivityForResult(
            RegistrationRecoveryNewKeyActivity.createIntent(this),
            NEW_KEY_REQUEST_CODE
        )
    }

    override fun showSecurityKeyOptions() {
        if (internalHuiConfig.isNewDesign) {
            HuiRecoveryBottomSheet().showBottomSheet(supportFragmentManager)
        } else {
            // The old-design sheet is added over the whole content view and recorded on the back
            // stack, so a back press pops it. It uses show/hide animators for both enter/exit and
            // pop.
            supportFragmentManager.beginTransaction()
                .addToBackStack(BOTTOM_SHEET_TAG)
                .setCustomAnimations(
                    R.animator.ega_sheet_show,
                    R.animator.ega_sheet_hide,
                    R.animator.ega_sheet_show,
                    R.animator.ega_sheet_hide
                )
                .add(
                    android.R.id.content,
                    RecoveryBottomSheet(),
                    BOTTOM_SHEET_TAG
                )
                .commit()
        }
    }

    /**
     * The visible label comes from resources and the URL from the presenter.
     */
    override fun setAgbLink(link: String) {
        if (internalHuiConfig.isNewDesign) {
            findViewById<EgaTextViewWebLink>(R.id.ega_hui_terms_link).setLink(
                getString(R.string.ega_hui_procedure_terms_and_conditions_link),
                link
            )
        } else {
            findViewById<EgaTextViewWebLink>(R.id.ega_terms_link).setLink(
                getString(R.string.ega_procedure_terms_and_conditions_link),
                link
            )
        }
    }

    override fun setDataProtectionLink(link: String) {
        if (internalHuiConfig.isNewDesign) {
            findViewById<EgaTextViewWebLink>(R.id.ega_hui_data_protection_link).setLink(
                getString(R.string.ega_hui_procedure_data_protection_link),
                link
            )
        } else {
            findViewById<EgaTextViewWebLink>(R.id.ega_data_protection_link).setLink(
                getString(R.string.ega_procedure_data_protection_link),
                link
            )
        }
    }

    /**
     * The new layout has no vendor link, so the call does nothing there.
     */
    override fun setVendorInformationLink(link: String) {
        if (!internalHuiConfig.isNewDesign) {
            findViewById<EgaTextViewWebLink>(R.id.ega_provider_info_link).setLink(
                getString(R.string.ega_procedure_provider_info_link),
                link
            )
        }
    }

    override fun setFaqLink(link: String) {
        if (internalHuiConfig.isNewDesign) {
            findViewById<EgaTextViewWebLink>(R.id.ega_hui_registration_recovery_help_link).setLink(
                getString(R.string.ega_hui_registration_enter_key_info_label),
                link
            )
        } else {
            findViewById<EgaTextViewWebLink>(R.id.ega_registration_recovery_help_link).setLink(
                getString(R.string.ega_registration_enter_key_info_label),
                link
            )
        }
    }

    private fun setupActionBar() {
        if (internalHuiConfig.isNewDesign) {
            findViewById<HuiActionHeaderViewFrame>(R.id.ega_hui_registration_recovery_header)
                .setupToolbar(this, false) {
                    finish()
                }
        } else {
            // The old design uses the toolbar as the support action bar, hides the title and shows
            // a white-tinted back arrow as the home indicator.
            setSupportActionBar(findViewById<Toolbar>(R.id.ega_toolbar))
            supportActionBar?.let {
                it.setDisplayHomeAsUpEnabled(true)
                it.setDisplayShowTitleEnabled(false)
                getDrawable(R.drawable.ega_common_back_arrow)?.let { arrow ->
                    val wrapDrawable = DrawableCompat.wrap(arrow)
                    wrapDrawable.setTint(ContextCompat.getColor(this, R.color.ega_white))
                    it.setHomeAsUpIndicator(wrapDrawable)
                }
            }
        }
    }

    /**
     * Recolours two layers of the Lottie icon, addressed by KeyPath, with app colours. The new
     * design has no such icon, so it returns early.
     */
    private fun setLogoColor() {
        if (internalHuiConfig.isNewDesign) {
            return
        }
        findViewById<LottieAnimationView>(R.id.ega_registration_recovery_icon)
            .setViewColor(this, KeyPath("RC_key_front", "Primary01"), R.color.ega_primary_01)
        findViewById<LottieAnimationView>(R.id.ega_registration_recovery_icon)
            .setViewColor(this, KeyPath("RC_key_bg", "Action01"), R.color.ega_action_01)
    }
}
