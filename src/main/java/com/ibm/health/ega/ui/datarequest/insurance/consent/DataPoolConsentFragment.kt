/*
 * Shows a bottom-sheet consent screen for sharing the selected data pools. It reads the pool names
 * from its arguments and, once the view exists, adds its own section to the base consent layout.
 * The injected presenter then fills in texts and bullet entries through the view callbacks. On
 * confirmation it either launches an external app supplied by DelegateRegistry and passes the
 * token it returns on to the presenter, or confirms with the presenter directly. Most callbacks
 * dereference view with !!, so they throw if called while no view exists.
 */
package com.ibm.health.ega.ui.datarequest.insurance.consent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentFragment
import com.ibm.health.ega.ui.common.util.TwineUtils
import com.ibm.health.ega.ui.config.DelegateRegistry
import com.ibm.health.ega.ui.datarequest.insurance.DataPoolPresentation
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.EgaFsParagraph
import com.ibm.health.ui.EgaListElementBullet
import com.ibm.health.ui.util.argument
import com.ibm.health.ui.util.convertBoldTags
import com.ibm.health.ui.util.toSpanned
import org.koin.android.ext.android.inject
import kotlin.collections.ArrayList

class DataPoolConsentFragment : BaseConsentFragment(), DataPoolConsentView {

    /**
     * Filled only when the fragment is built through newInstance, which stores the names under
     * DATA_POOL_LIST as an ArrayList.
     */
    override val dataPoolList: ArrayList<String> by argument(
        DATA_POOL_LIST_ARG
    )

    override val presenter: DataPoolConsentPresenter by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ega_consent_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        insertConsentContent()
    }

    override fun getDataPoolsByTitle(): List<DataPoolPresentation> = presenter.getDataPoolsByTitle(dataPoolList)

    private fun insertConsentContent() {
        // Inflating with a null parent means the XML root's layout params are not applied, and
        // index 0 places this section before the container's existing children.
        val view = layoutInflater.inflate(R.layout.ega_datarequest_datapool_consent, null)
        this.view!!.findViewById<LinearLayout>(R.id.ega_consent_content_container).addView(view, 0)
    }

    /**
     * The dimension in pixels is truncated toward zero by toInt.
     */
    override fun getBulletLayoutDimens() = resources.getDimension(R.dimen.ega_grid_three).toInt()

    override fun addEntryToBulletListContainer(layoutParams: LinearLayout.LayoutParams, title: String) {
        view!!.findViewById<LinearLayout>(R.id.ega_datarequest_consent_bullet_container).addView(
            context?.let {
                EgaListElementBullet(it).apply {
                    text = title
                }
            },
            layoutParams
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 matches the one used in showConfirmation. Cancelled results and other
        // codes are ignored, so the request stays unconfirmed.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // If data is null or the extra is missing, a null token is still forwarded.
            val externalAccessToken = data?.getStringExtra("EXTRA_EXTERNAL_ACCESS_TOKEN")
            presenter.onRequestConfirmed(externalAccessToken)
        }
    }

    /**
     * Writes the same paragraph as setDataExchangeParagraph, so whichever is called later wins.
     */
    override fun setDescriptionParagraph(textRes: Int) {
        view!!.findViewById<EgaFsParagraph>(R.id.ega_data_request_agreement).text =
            TwineUtils.getSpanned(getString(textRes))
    }

    /**
     * Bold tags are converted before the string is spanned, unlike the TwineUtils path above.
     */
    override fun setDataExchangeParagraph(textRes: Int) {
        view!!.findViewById<EgaFsParagraph>(R.id.ega_data_request_agreement).text =
            getString(textRes).convertBoldTags().toSpanned()
    }

    override fun goToNextScreen() {
        dismissBottomSheet()
    }

    override fun unformattedConsentText(): String {
        val view = view!!
        // Joins header, paragraph title, paragraph text and cancellation clause with no
        // separators, so "Consent" and "Title" become "ConsentTitle".
        return view.findViewById<EgaFsHeader>(R.id.ega_consent_header).heading +
            view.findViewById<EgaFsParagraph>(R.id.ega_data_request_agreement).title +
            view.findViewById<EgaFsParagraph>(R.id.ega_data_request_agreement).text +
            view.findViewById<EgaFsParagraph>(R.id.ega_datarequest_consent_service_agreement_cancellation_clause).text
    }

    /**
     * Each selected pool is sent as its type's jsonValue. Without a registered delegate,
     * confirmation happens immediately with no token.
     */
    override fun showConfirmation(selectedPools: List<DataPoolPresentation>) {
        // check if there is an external app for requesting data
        DelegateRegistry.delegate?.let { delegate ->
            startActivityForResult(
                delegate.provideDataRequestIntentForDataPools(
                    selectedPools.map { it.type.jsonValue() }
                ),
                0
            )
        } ?: run {
            presenter.onRequestConfirmed()
        }
    }

    override fun setDataProtectionLink(link: String) {
        // The clause text is replaced by the cancellation string combined with the link before the
        // base class handles the link.
        view!!.findViewById<EgaFsParagraph>(R.id.ega_datarequest_consent_service_agreement_cancellation_clause).text =
            TwineUtils.combineWithLink(getString(R.string.ega_datarequest_service_agreement_cancellation_clause), link)
        super.setDataProtectionLink(link)
    }

    override fun shouldShowConfirmationAlertBeforeBackPress() =
        presenter.shouldShowConfirmationAlertBeforeBackPress()

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    companion object {
        private const val DATA_POOL_LIST_ARG = "DATA_POOL_LIST"
        fun newInstance(dataPoolList: List<String>) = DataPoolConsentFragment().apply {
            val bundle = Bundle().apply {
                // Copied into an ArrayList so the Serializable value matches the ArrayList<String>
                // type that dataPoolList reads back.
                putSerializable(DATA_POOL_LIST_ARG, ArrayList(dataPoolList))
            }
            arguments = bundle
        }
    }
}
