/*
 * Shows the registration contract screen, where the user reads the terms, ticks a data-privacy
 * checkbox and confirms. It returns the launching RequiredAction to the caller, marked as
 * accepted. createIntent stores that action under the key "connectRequiredAction", and
 * finishWithResult reads it back under the same key. The presenter is bound only between onStart
 * and onStop. While bound, it drives the view through the link setters, toggleAcceptButton,
 * isDataPrivacyAccepted, showDialog and goToNextScreen. The checkbox and the confirm button only
 * forward events to the presenter; the view's state changes when the presenter calls back.
 */
package com.ibm.health.ega.ui.authentication.registration.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.model.KeyPath
import com.ibm.ega.android.profile.model.item.authentication.RequiredAction
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.common.util.TwineUtils
import com.ibm.health.ega.ui.common.util.convertBoldTags
import com.ibm.health.ega.ui.common.util.toSpanned
import com.ibm.health.ega.ui.settings.help.HelpActivity
import com.ibm.health.ui.EgaDvHighlight
import com.ibm.health.ui.EgaFsParagraph
import com.ibm.health.ui.EgaTextViewWebLink
import com.ibm.health.ui.HuiFsCheckbox
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.util.setViewColor
import org.koin.android.ext.android.inject

class RegistrationContractActivity : BaseActivity(), RegistrationContractView {

    override fun Fragment.showTechnicalError(throwable: Throwable) {
        // The same as the RegistrationContractView default: the hosting activity's fragment manager shows the error.
        TechnicalErrorDialogFragment.handleError(activity?.supportFragmentManager, throwable)
    }

    /**
     * Koin's inject resolves the presenter lazily. setupBoldedDescriptions first touches it during
     * onCreate, before bind runs in onStart.
     */
    private val presenter by inject<RegistrationContractPresenter>()

    companion object {
        // Any RequiredAction can be packed here, but only a RequiredAction.ContractAgreement lets
        // finishWithResult complete; any other subtype fails only when the user confirms.
        fun createIntent(context: Context, requiredAction: RequiredAction): Intent {
            val intent = Intent(context, RegistrationContractActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(
                "connectRequiredAction",
                requiredAction
            )
            intent.putExtras(bundle)
            return intent
        }
    }

    /**
     * setContentView must run before the setup calls, because each of them looks up views with
     * findViewById.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_authentication_registration_contract_activity)
        setupActionBar()
        setupBoldedDescriptions()
        setupCheckbox()
        setupHintText()
        setupConfirm()
        brandIcons()
    }

    /**
     * Binding here and unbinding in onStop confines presenter callbacks to the time the activity
     * is started.
     */
    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding before super.onStop detaches the presenter before the activity's own stop
        // handling runs.
        presenter.unbind()
        super.onStop()
    }

    /**
     * The tinted help drawable is written over the icon of item 0, so the help entry must stay
     * first in ega_menu_help. Returning true keeps the menu shown.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.ega_menu_help, menu)
        getDrawable(R.drawable.ega_help)?.let {
            val wrappedDrawable = DrawableCompat.wrap(it)
            wrappedDrawable.setTint(ContextCompat.getColor(this, R.color.ega_white))
            menu?.getItem(0)?.icon = wrappedDrawable
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Respond to the action bar's Up/Home button
        when (item?.itemId) {
            // Up behaves exactly like the back button, so no result is set and the caller gets the
            // default result.
            android.R.id.home -> {
                super.onBackPressed()
            }
            R.id.help -> {
                openHelp()
            }
        }

        // Both handled items still fall through to the base class, and its answer is what gets
        // returned.
        return super.onOptionsItemSelected(item)
    }

    private fun openHelp() {
        startActivity(
            Intent(
                this,
                HelpActivity::class.java
            )
        )
    }

    override fun showDialog(model: EgaDialog) {
        InfoDialogFragment
            .newInstance(model)
            .show(supportFragmentManager, model.tag)
    }

    /**
     * The visible label comes from a string resource; only the target URL comes from the
     * presenter.
     */
    override fun setAgbLink(link: String) {
        val termsAndConditionsLink = findViewById<EgaTextViewWebLink>(R.id.ega_terms_link)
        termsAndConditionsLink.setLink(getString(R.string.ega_procedure_terms_and_conditions_link), link)
    }

    /**
     * One URL feeds two views: the cancellation clause paragraph, through
     * TwineUtils.combineWithLink, and the separate data-protection link.
     */
    override fun setDataProtectionLink(link: String) {
        val privacyClause = findViewById<EgaFsParagraph>(R.id.ega_registration_hint_2)
        privacyClause.text = TwineUtils.combineWithLink(
            getString(R.string.ega_registration_core_data_service_agreement_cancellation_clause),
            link
        )

        val dataProtectionLink = findViewById<EgaTextViewWebLink>(R.id.ega_data_protection_link)
        dataProtectionLink.setLink(getString(R.string.ega_procedure_data_protection_link), link)
    }

    override fun setVendorInformationLink(link: String) {
        val vendorInformationLink = findViewById<EgaTextViewWebLink>(R.id.ega_provider_info_link)
        vendorInformationLink.setLink(getString(R.string.ega_procedure_provider_info_link), link)
    }

    /**
     * Unlike showDialog, this dialog uses a fixed tag rather than one taken from a model.
     */
    override fun showTechnicalErrorDialog(throwable: Throwable) {
        TechnicalErrorDialogFragment.newInstance(throwable)
            .show(supportFragmentManager, "ega_technical_error")
    }

    private fun setupActionBar() {
        val toolbar = findViewById<Toolbar>(R.id.ega_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)
            getDrawable(R.drawable.ega_common_back_arrow)?.let {
                val wrappedDrawable = DrawableCompat.wrap(it)
                wrappedDrawable.setTint(ContextCompat.getColor(this, R.color.ega_white))
                actionBar.setHomeAsUpIndicator(wrappedDrawable)
            }
        }
    }

    /**
     * Texts 2 and 3 each have a PKV and a GKV resource variant, and the presenter picks which
     * resource id to use. Texts 1 and 4 are the same for everyone. Every text then goes through
     * convertBoldTags and toSpanned, so the bold markup renders as styling.
     */
    private fun setupBoldedDescriptions() {
        val phoneDescriptionLableInt =
            presenter.getInsuranceAlternative(
                R.string.ega_registration_pager_text_2_PKV,
                R.string.ega_registration_pager_text_2_GKV
            )
        val presentDescriptionLableInt =
            presenter.getInsuranceAlternative(
                R.string.ega_registration_pager_text_3_PKV,
                R.string.ega_registration_pager_text_3_GKV
            )

        findViewById<TextView>(R.id.ega_registration_key_description).text =
            getString(R.string.ega_registration_pager_text_1).convertBoldTags().toSpanned()
        findViewById<TextView>(R.id.ega_registration_phone_description).text =
            getString(phoneDescriptionLableInt).convertBoldTags().toSpanned()
        findViewById<TextView>(R.id.ega_registration_present_description).text =
            getString(presentDescriptionLableInt).convertBoldTags().toSpanned()
        findViewById<TextView>(R.id.ega_registration_door_description).text =
            getString(R.string.ega_registration_pager_text_4).convertBoldTags().toSpanned()
    }

    /**
     * Each call recolours one layer of an animation, and each icon view takes two or three calls.
     * Icon four has handle and background in the primary colour and the front in the accent
     * colour.
     */
    private fun brandIcons() {
        findViewById<LottieAnimationView>(R.id.ega_registration_icon_one)
            .brandLottieAnimationView(
                "RG_access_front",
                "Primary01",
                R.color.ega_icon_primary
            )
        findViewById<LottieAnimationView>(R.id.ega_registration_icon_one)
            .brandLottieAnimationView(
                "RG_access_bg",
                "Action01",
                R.color.ega_icon_accent
            )
        findViewById<LottieAnimationView>(R.id.ega_registration_icon_two)
            .brandLottieAnimationView(
                "RG_smartphone_frame",
                "Fill 1",
                R.color.ega_icon_primary
            )
        findViewById<LottieAnimationView>(R.id.ega_registration_icon_two)
            .brandLottieAnimationView(
                "RG_smartphone_bg",
                "Fill 1",
                R.color.ega_icon_accent
            )
        findViewById<LottieAnimationView>(R.id.ega_registration_icon_three)
            .brandLottieAnimationView(
                "RG_present_bg",
                "Fill 1",
                R.color.ega_icon_primary
            )
        findViewById<LottieAnimationView>(R.id.ega_registration_icon_three)
            .brandLottieAnimationView(
                "RG_present_front",
                "Fill 1",
                R.color.ega_icon_accent
            )
        findViewById<LottieAnimationView>(R.id.ega_registration_icon_four)
            .brandLottieAnimationView(
                "RG_door_handle",
                "Fill 1",
                R.color.ega_icon_primary
            )
        findViewById<LottieAnimationView>(R.id.ega_registration_icon_four)
            .brandLottieAnimationView(
                "RG_door_bg",
                "Fill 1",
                R.color.ega_icon_primary
            )
        findViewById<LottieAnimationView>(R.id.ega_registration_icon_four)
            .brandLottieAnimationView(
                "RG_door_front",
                "Fill 1",
                R.color.ega_icon_accent
            )
    }

    /**
     * Builds a two-part KeyPath from the given keys and passes it, the colour resource and this
     * activity as context to setViewColor.
     */
    private fun LottieAnimationView.brandLottieAnimationView(firstKey: String, secondKey: String, @ColorRes color: Int) {
        this.setViewColor(this@RegistrationContractActivity, KeyPath(firstKey, secondKey), color)
    }

    private fun setupCheckbox() {
        // The listener does not enable the button itself; the presenter sets it through
        // toggleAcceptButton(enabled).
        findViewById<HuiFsCheckbox>(R.id.ega_registration_checkbox_data_privacy).setCheckBoxListener {
            presenter.toggleAcceptButton()
        }
    }

    private fun setupHintText() {
        findViewById<EgaDvHighlight>(R.id.ega_registration_hint).let {
            // The information text is converted to a Spanned with TwineUtils.getSpanned rather
            // than convertBoldTags.
            it.text = TwineUtils.getSpanned(getString(R.string.ega_registration_information_text))
        }
    }

    private fun setupConfirm() {
        findViewById<Button>(R.id.ega_registration_accept2).setOnClickListener {
            // A click only notifies the presenter; leaving the screen happens when the presenter
            // calls goToNextScreen.
            presenter.registrationConfirmed()
        }
    }

    override fun isDataPrivacyAccepted(): Boolean {
        // The checkbox is read fresh on every call, so the result always matches what is on screen
        // at that moment.
        return findViewById<HuiFsCheckbox>(R.id.ega_registration_checkbox_data_privacy).checked
    }

    override fun toggleAcceptButton(enabled: Boolean) {
        // The button is looked up on each call instead of being cached in a field.
        val btnAccept: Button = findViewById(R.id.ega_registration_accept2)
        btnAccept.isEnabled = enabled
    }

    override fun goToNextScreen() {
        finishWithResult()
    }

    /**
     * Returns the required contract agreement, marked as accepted, to the caller and finishes.
     */
    private fun finishWithResult() {
        val resultIntent = Intent()
        // A missing extra gives null, which fails the type check below just like a wrong subtype.
        val requiredAction = intent.getSerializableExtra("connectRequiredAction")
        // The smart cast allows copy(accepted = true), which returns a new object; the extra read
        // from the launch intent is not modified.
        if (requiredAction is RequiredAction.ContractAgreement) {
            resultIntent.putExtra(
                "connectRequiredAction",
                requiredAction.copy(accepted = true)
            )
        } else {
            // For example, an activity started through createIntent with a non-ContractAgreement
            // action crashes here when the user confirms, not when it opens.
            throw IllegalStateException("Extra is should be a ContractAgreement object")
        }
        // The result is set before finish so that the caller receives RESULT_OK together with the
        // accepted action.
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }
}
