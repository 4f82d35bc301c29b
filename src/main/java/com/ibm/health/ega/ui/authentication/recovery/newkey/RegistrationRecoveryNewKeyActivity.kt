/*
 * A screen in the key-recovery flow shows that a new key is needed and, when its button is
 * pressed, asks the presenter to start creating one. onCreate picks one of two layouts from the
 * internal design flag: the old one gets a toolbar, a help menu and tinted icons, and the new one
 * gets a header frame. The presenter is bound while the screen is started and calls back into it
 * to fill in links, show dialogs or open key generation. Whatever result key generation returns is
 * passed to this screen's caller, and then this screen closes.
 */
package com.ibm.health.ega.ui.authentication.recovery.newkey

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.model.KeyPath
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.requiredactions.key.generate.RegistrationKeyGenerateActivity
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.common.util.TwineUtils
import com.ibm.health.ega.ui.settings.help.HelpActivity
import com.ibm.health.ui.EgaTextViewWebLink
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.getInternalHuiConfig
import com.ibm.health.ui.dialog.AlertDialogFragment
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.util.setViewColor

import org.koin.android.ext.android.inject

class RegistrationRecoveryNewKeyActivity : BaseActivity(), RegistrationRecoveryNewKeyView {
    /**
     * Koin injects this lazily, so the presenter is looked up the first time it is used.
     */
    private val presenter: RegistrationRecoveryNewKeyPresenter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each link setter below checks the same flag, so it looks up views from the layout chosen
        // here.
        if (getInternalHuiConfig().isNewDesign) {
            onCreateNewDesign(savedInstanceState)

        } else {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.ega_registration_recovery_new_key_activity)

            setupActionBar()

            setLogoColor()

            val warningTextView = findViewById<TextView>(R.id.ega_registration_recovery_warning_text)
            // Only the first relative compound drawable, the start one, is tinted; if there is
            // none, the safe call skips the tint.
            warningTextView.compoundDrawablesRelative
                    .firstOrNull()?.colorFilter = PorterDuffColorFilter(
                    ContextCompat.getColor(this, R.color.ega_support_01), PorterDuff.Mode.SRC_ATOP
            )

            findViewById<Button>(R.id.ega_registration_recovery_enter_key).setOnClickListener {
                presenter.onCreateNewKey()
            }
        }
    }

    private fun onCreateNewDesign(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it applies when the content view is inflated.
        setTheme(R.style.EgaAppThemeNoActionBar)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_registration_recovery_new_key_activity_new)

        findViewById<HuiActionHeaderViewFrame>(R.id.ega_registration_recovery_new_key_header_new).setupHeader { finish() }

        findViewById<Button>(R.id.ega_registration_recovery_enter_key_new).setOnClickListener {
            presenter.onCreateNewKey()
        }
    }

    override fun onStart() {
        super.onStart()
        // Binding here and unbinding in onStop means presenter callbacks reach the view only
        // between these two lifecycle events.
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    private fun setupActionBar() {
        val toolbar = findViewById<Toolbar>(R.id.ega_toolbar)
        setSupportActionBar(toolbar)
        // Without a support action bar, the back arrow setup is skipped.
        val actionBar = supportActionBar ?: return
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowTitleEnabled(false)
        getDrawable(R.drawable.ega_common_back_arrow)?.let {
            val drawable = DrawableCompat.wrap(it)
            drawable.setTint(ContextCompat.getColor(this@RegistrationRecoveryNewKeyActivity, R.color.ega_white))
            actionBar.setHomeAsUpIndicator(drawable)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.ega_menu_help, menu)
        getDrawable(R.drawable.ega_help)
            ?.let {
                val wrapIcon = DrawableCompat.wrap(it)
                DrawableCompat.setTint(wrapIcon, ContextCompat.getColor(this, R.color.ega_white))
                // The tinted icon goes on item 0, the first item of the inflated help menu.
                menu?.getItem(0)?.icon = wrapIcon
            }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Both branches still fall through to the superclass handler below.
            android.R.id.home -> super.onBackPressed()
            R.id.help -> openHelp()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun openHelp() {
        startActivity(Intent(this, HelpActivity::class.java))
    }

    /**
     * Every result, whatever its request code, is copied unchanged to this activity's caller
     * before it finishes, so the caller receives key generation's outcome directly.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        setResult(resultCode, data)
        finish()
    }

    override fun goToKeyGenerateScreen() {
        val intent = RegistrationKeyGenerateActivity.createIntent(applicationContext)
        // The recovery flag is written into the intent before launch, so key generation starts in
        // recovery mode.
        RegistrationKeyGenerateActivity.setRecoveryMode(intent, true)
        startActivityForResult(intent, 2)
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        TechnicalErrorDialogFragment.newInstance(throwable).show(supportFragmentManager, "ega_technical_error")
    }

    override fun showDialog(model: EgaDialog) {
        // The fragment is tagged with the model's own tag, so dialogs from different models get
        // separate tags.
        AlertDialogFragment.newInstance(model).show(supportFragmentManager, model.tag)
    }

    override fun setAgbLink(link: String) {
        if (getInternalHuiConfig().isNewDesign) {
            // In the new design the link opens through a plain view intent instead of a web-link
            // view.
            findViewById<TextView>(R.id.ega_registration_recovery_terms_and_conditions).setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            }
            return
        }

        val termsAndConditionsTextWebLink = findViewById<EgaTextViewWebLink>(R.id.ega_terms_link)
        termsAndConditionsTextWebLink.setLink(getString(R.string.ega_procedure_terms_and_conditions_link), link)
    }

    override fun setDataProtectionLink(link: String) {
        if (getInternalHuiConfig().isNewDesign) {
            findViewById<TextView>(R.id.ega_registration_recovery_data_protection).setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            }
            return
        }

        val noKeyTextView = findViewById<EgaTextViewWebLink>(R.id.ega_registration_recovery_new_key_help_link)
        // In the old design the same link is used both in the no-key help text and in the data
        // protection link.
        noKeyTextView.text = TwineUtils.combineWithLink(
                getString(R.string.ega_registration_new_key_info_label),
                link
        )
        val dataProtectionTextWebLink = findViewById<EgaTextViewWebLink>(R.id.ega_data_protection_link)
        dataProtectionTextWebLink.setLink(getString(R.string.ega_procedure_data_protection_link), link)
    }

    override fun setVendorInformationLink(link: String) {
        // The new design has no place for vendor information, so the link is ignored.
        if (getInternalHuiConfig().isNewDesign) return

        val vendorInformationTextViewWebLink = findViewById<EgaTextViewWebLink>(R.id.ega_provider_info_link)
        vendorInformationTextViewWebLink.setLink(getString(R.string.ega_procedure_provider_info_link), link)
    }

    companion object {
        /**
         * Callers build the launch intent here instead of naming the class themselves.
         */
        fun createIntent(context: Context) = Intent(context, RegistrationRecoveryNewKeyActivity::class.java)
    }

    private fun setLogoColor() {
        // The same animation view is recolored twice, once per layer key path: the key's front
        // layer gets the primary colour and its background gets the action colour.
        findViewById<LottieAnimationView>(R.id.ega_registration_recovery_icon).setViewColor(
            this,
            KeyPath("RC_key_front","Primary01" ),
            R.color.ega_primary_01
        )
        findViewById<LottieAnimationView>(R.id.ega_registration_recovery_icon).setViewColor(
            this,
            KeyPath("RC_key_bg","Action01" ),
            R.color.ega_action_01
        )
    }
}
