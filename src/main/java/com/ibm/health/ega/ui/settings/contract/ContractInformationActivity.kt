/*
 * Shows the contract information screen, with a header that has only a title, a tappable insurer
 * phone number and two bullets whose text depends on the insurance type. A press on the cancel
 * button goes to the presenter, which calls back startCancellation to open the cancellation
 * screen. The presenter is bound in onStart and unbound in onStop. Header setup is handed to a
 * DetailHeaderConfigurationDelegate through this activity's own configure.
 */
package com.ibm.health.ega.ui.settings.contract

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.settings.contract.cancellation.information.CancellationInformationActivity
import com.ibm.health.ui.EgaListElementBullet
import com.ibm.health.ui.EgaTextViewWebLink
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.setTransparentStatusBar
import org.koin.android.ext.android.inject

internal class ContractInformationActivity : BaseActivity(), ContractInformationView,
    DetailHeaderConfigurer {

    companion object {
        /**
         * Plain intent with no extras; the screen takes no input.
         */
        fun createIntent(context: Context) =
            Intent(context, ContractInformationActivity::class.java)
    }

    /**
     * Koin's inject resolves the presenter lazily on first use.
     */
    private val presenter by inject<ContractInformationPresenter>()
    private val detailHeaderConfigurationDelegate = DetailHeaderConfigurationDelegate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_settings_activity_contract_information)
        window.setTransparentStatusBar(false)
        configureHeader()

        // The click does not start the next screen directly; the presenter decides and calls
        // startCancellation.
        findViewById<Button>(R.id.ega_contract_information_cancel_btn).setOnClickListener {
            presenter.onCancellationPressed()
        }

        // Turns the insurer phone number from resources into a telephone link.
        findViewById<EgaTextViewWebLink>(R.id.ega_contract_information_link_bar).setLinkableTelephoneNumber(
            getString(R.string.ega_insurer_phone_number)
        )
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)

        // The PKV resource is the first argument and the GKV resource the second; the presenter's
        // delegated insurance checker picks one of them.
        val contractDescriptionBullet2 = presenter.getInsuranceAlternative(R.string.ega_settings_contract_description_bullet_2_PKV, R.string.ega_settings_contract_description_bullet_2_GKV)
        val contractDescriptionBullet3 = presenter.getInsuranceAlternative(R.string.ega_settings_contract_description_bullet_3_PKV, R.string.ega_settings_contract_description_bullet_3_GKV)
        findViewById<EgaListElementBullet>(R.id.ega_contract_information_description_2).setText(getString(contractDescriptionBullet2))
        findViewById<EgaListElementBullet>(R.id.ega_contract_information_description_3).setText(getString(contractDescriptionBullet3))
    }

    override fun onStop() {
        // Unbinds before super.onStop, the reverse of onStart, which binds after super.onStart.
        presenter.unbind()
        super.onStop()
    }

    /**
     * Must run after setContentView, because it looks up the header view.
     */
    private fun configureHeader() {
        // Only the title is filled in; the subtitles stay empty and no arrow is given.
        val config = DetailHeaderConfiguration(
            title = getString(R.string.ega_settings_contract_title),
            subtitle1 = "",
            subtitle2 = 0,
            arrowUp = null
        )
        findViewById<EgaDetailViewHeader>(R.id.ega_contract_information_header).run {
            // Goes through this activity's configure rather than the delegate directly. The
            // interface's defaults fill in the omitted menu items, actions and listener.
            this@ContractInformationActivity.configure(configuration = config, header = this, activity = this@ContractInformationActivity)
        }
    }

    /**
     * Called back by the presenter when cancel is pressed.
     */
    override fun startCancellation() {
        startActivity(CancellationInformationActivity.createIntent(this))
    }

    /**
     * Passes every argument unchanged to the delegate.
     */
    override fun configure(configuration: DetailHeaderConfiguration, menuItems: List<EgaPopupMenu.Item>, menuItemActions: (EgaPopupMenu.Item) -> Unit, header: EgaDetailViewHeader, activity: AppCompatActivity, listener: EgaDetailViewHeader.BackButtonListener?) {
        detailHeaderConfigurationDelegate.configure(configuration, menuItems, menuItemActions, header, activity, listener)
    }
}
