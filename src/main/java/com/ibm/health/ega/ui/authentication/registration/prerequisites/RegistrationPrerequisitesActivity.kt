/*
 * Shows the registration prerequisites screen: two checkboxes for the terms and for data privacy,
 * links, an accept button and a help menu. The injected presenter is bound in onStart and unbound
 * in onStop. Checkbox changes and accept taps are passed to it, and it calls back through the
 * RegistrationPrerequisitesView methods here. Those methods set the links, report the checkbox
 * states, enable or disable the button, scroll, or open the core data bottom sheet. Views are
 * looked up by id on each call rather than held in fields.
 */
package com.ibm.health.ega.ui.authentication.registration.prerequisites

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.ScrollView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.model.KeyPath
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.registration.coredata.RegistrationCoreDataBottomSheet
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.common.util.TwineUtils
import com.ibm.health.ega.ui.settings.help.HelpActivity
import com.ibm.health.ui.EgaTextViewWebLink
import com.ibm.health.ui.HuiFsCheckbox
import com.ibm.health.ui.util.setViewColor
import com.ibm.health.ui.util.setAnimations

import org.koin.android.ext.android.inject

class RegistrationPrerequisitesActivity : BaseActivity(), RegistrationPrerequisitesView {

    /**
     * Injected lazily with Koin, so it is resolved on first use.
     */
    private val presenter: RegistrationPrerequisitesPresenter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_authentication_registration_welcome_activity)

        setupActionBar()
        // These are plain labels; setAgbLink and setDataProtectionLink later replace them with
        // text that carries the link.
        setupCheckboxes()
        setLogoColor()

        findViewById<Button>(R.id.ega_registration_accept).setOnClickListener {
            presenter.onTermsConfirmed()
        }
    }

    override fun onStart() {
        super.onStart()
        // Binding in onStart and unbinding in onStop before super means the presenter only drives
        // this view while it is started.
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.ega_menu_help, menu)
        // The drawable is wrapped before tinting; the tinted icon is put on menu item 0, so the
        // help item must be the menu's first item.
        getDrawable(R.drawable.ega_help)?.let {
            val wrappedDrawable = DrawableCompat.wrap(it)
            wrappedDrawable.setTint(ContextCompat.getColor(this, R.color.ega_white))
            menu?.getItem(0)?.icon = wrappedDrawable
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // The toolbar's up arrow acts like a back press.
            android.R.id.home -> super.onBackPressed()
            R.id.help -> openHelp()
        }
        // Always returns the superclass result, even for items handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        TechnicalErrorDialogFragment.newInstance(throwable)
            .show(supportFragmentManager, "ega_technical_error")
    }

    private fun openHelp() = startActivity(Intent(this, HelpActivity::class.java))

    private fun setupActionBar() {
        setSupportActionBar(findViewById(R.id.ega_toolbar))
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(false)
            getDrawable(R.drawable.ega_common_back_arrow)?.let { drawable ->
                val wrappedDrawable = DrawableCompat.wrap(drawable)
                wrappedDrawable.setTint(ContextCompat.getColor(this, R.color.ega_white))
                it.setHomeAsUpIndicator(wrappedDrawable)
            }
        }
    }

    private fun setupCheckboxes() {
        // Both checkboxes call the same termsAccepted, so the presenter has to read each state
        // back through areBusinessTermsAccepted and isDataPrivacyAccepted.
        findViewById<HuiFsCheckbox>(R.id.ega_fs_checkbox_terms).setCheckBoxListener {
            presenter.termsAccepted()
        }
        findViewById<HuiFsCheckbox>(R.id.ega_fs_checkbox_data_privacy).setCheckBoxListener {
            presenter.termsAccepted()
        }
        findViewById<HuiFsCheckbox>(R.id.ega_fs_checkbox_terms).text =
            TwineUtils.toDisplayText(getString(R.string.ega_registration_terms_and_conditions_label))
        findViewById<HuiFsCheckbox>(R.id.ega_fs_checkbox_data_privacy).text =
            TwineUtils.toDisplayText(getString(R.string.ega_registration_data_protection_label))
    }

    private fun setLogoColor() {
        findViewById<LottieAnimationView>(R.id.ega_logo)
            .setViewColor(this, KeyPath("**"), R.color.ega_action_01)
    }

    /**
     * Sets the link in two places: inside the terms checkbox label and in the separate terms link
     * view.
     */
    override fun setAgbLink(link: String) {
        findViewById<HuiFsCheckbox>(R.id.ega_fs_checkbox_terms)
            .text = TwineUtils.combineWithLink(getString(R.string.ega_registration_terms_and_conditions_label), link)
        findViewById<EgaTextViewWebLink>(R.id.ega_terms_link).setLink(
            getString(R.string.ega_procedure_terms_and_conditions_link),
            link
        )
    }

    override fun setDataProtectionLink(link: String) {
        findViewById<HuiFsCheckbox>(R.id.ega_fs_checkbox_data_privacy)
            .text = TwineUtils.combineWithLink(getString(R.string.ega_registration_data_protection_label), link)
        findViewById<EgaTextViewWebLink>(R.id.ega_data_protection_link).setLink(
            getString(R.string.ega_procedure_data_protection_link),
            link
        )
    }

    override fun setVendorInformationLink(link: String) {
        findViewById<EgaTextViewWebLink>(R.id.ega_provider_info_link).setLink(
            getString(R.string.ega_procedure_provider_info_link),
            link
        )
    }

    /**
     * Reads the live checked state from the widget each time, so it reflects the latest tap.
     */
    override fun areBusinessTermsAccepted() = findViewById<HuiFsCheckbox>(R.id.ega_fs_checkbox_terms).checked

    override fun isDataPrivacyAccepted() = findViewById<HuiFsCheckbox>(R.id.ega_fs_checkbox_data_privacy).checked

    override fun toggleAcceptButton(enabled: Boolean) {
        findViewById<Button>(R.id.ega_registration_accept).let {
            it.isEnabled = enabled
        }
    }

    override fun scrollToBottom() {
        // Scrolls vertically to the bottom coordinate of the accept button, as measured in its
        // parent.
        findViewById<ScrollView>(R.id.ega_registration_welcome_scroll).smoothScrollTo(
            0,
            findViewById<Button>(R.id.ega_registration_accept).bottom
        )
    }

    override fun goToNextScreen() {
        supportFragmentManager?.let { manager ->
            if (manager.findFragmentByTag("BottomSheet") != null) return
            manager.beginTransaction()
                .addToBackStack("BottomSheet")
                .setAnimations()
                .add(android.R.id.content, RegistrationCoreDataBottomSheet(), "BottomSheet")
                .commit()
        }
    }
}
