/*
 * Shows a practitioner's detail screen as a passive view driven by a PractitionerDetailPresenter.
 * The presenter is built from the practitioner id and optional client id found in the launching
 * intent's extras. It is bound in onStart and unbound in onStop, and while bound it pushes header,
 * contact, message and loading state through the view setters. Clicks on the phone, email and
 * website rows go back to the presenter, which can answer through startExternalAction.
 */
package com.ibm.health.ega.ui.practitioner.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.detailview.preview.EgaDetailPreviewKV
import com.ibm.health.ega.ui.common.detailview.util.DetailActivityUtil
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.practitioner.detail.inbox.model.Message
import com.ibm.health.ui.detailview.EgaDetailViewFrame
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.util.setTransparentStatusBar

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class PractitionerDetailActivity : BaseActivity(), PractitionerDetailView, DetailHeaderConfigurer by DetailHeaderConfigurationDelegate() {

    companion object {
        /**
         * getPractitionerId and getClientId later read the ids from the extras "EntryId"
         * (required) and "other" (optional).
         */
        fun createIntent(practitionerId: String, context: Context, clientId: String? = null): Intent =
            DetailActivityUtil.intent(practitionerId, PractitionerDetailActivity::class.java, context, clientId)
    }

    /**
     * Koin's inject is lazy, so the ids are read from the intent only on first access, normally
     * the bind in onStart.
     */
    private val presenter by inject<PractitionerDetailPresenter> {
        parametersOf(getPractitionerId(), getClientId())
    }

    private fun getDetailViewFrame() = findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame)

    /**
     * Lifecycle
     */
    override fun onCreate(savedInstanceState: Bundle?) = super.onCreate(savedInstanceState).also {
        setContentView(R.layout.ega_practitioner_detail_activity)
        // The header's action closes the screen by calling finish.
        getDetailViewFrame().setupHeaderActions(::finish)
        window.setTransparentStatusBar(false)
    }

    override fun onStart() {
        super.onStart()
        // The presenter gets its view only while the activity is started, so it never updates a
        // stopped screen.
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding before super.onStop detaches the view before the activity finishes stopping.
        presenter.unbind()
        super.onStop()
    }

    /**
     * View
     */
    override fun setLoading(isLoading: Boolean) = getDetailViewFrame().showLoading(supportFragmentManager, isLoading)

    override fun showDialog(model: EgaDialog) {
        InfoDialogFragment.newInstance(model).show(supportFragmentManager, model.tag)
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        TechnicalErrorDialogFragment.newInstance(throwable).show(supportFragmentManager, "ega_technical_error")
    }

    override fun setAddress(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_practitioner_address).setValueOrHide(value)
    }

    override fun setMessages(documentCount: Int, messages: List<Message>) {
        findViewById<EgaDetailPreviewKV>(R.id.ega_practitioner_preview_kv).setMessages(messages)
    }

    /**
     * The click listener captures the value passed here, which may be null, and hands it to the
     * presenter unchanged.
     */
    override fun setPhone(value: String?) = findViewById<EgaDetailViewTextRow>(R.id.ega_practitioner_phone).run {
        setLinkable()
        setValueOrHide(value)
        setOnClickListener { presenter.onPhoneClicked(value) }
    }

    override fun setEmail(value: String?) = findViewById<EgaDetailViewTextRow>(R.id.ega_practitioner_email).run {
        setLinkable()
        setValueOrHide(value)
        setOnClickListener { presenter.onEmailClicked(value) }
    }

    override fun setWebsite(value: String?) = findViewById<EgaDetailViewTextRow>(R.id.ega_practitioner_website).run {
        setLinkable()
        setValueOrHide(value)
        setOnClickListener { presenter.onWebsiteClicked(value) }
    }

    override fun setDetailViewHeaderInfo(title: String, subtitle1: String, subtitle2: Int, isUploadedData: Boolean) {
        // subtitle2 is a string resource id, resolved to text here before it reaches the header.
        getDetailViewFrame().setupHeaderInfo(title, subtitle1, getString(subtitle2), isUploadedData)
    }

    override fun startExternalAction(action: String, data: String) {
        // If no installed app handles the action, startActivity throws ActivityNotFoundException,
        // which this method does not catch.
        startActivity(Intent(action).apply {
            this.data = Uri.parse(data)
        })
    }

    /**
     * Private
     */
    private fun getPractitionerId(): String {
        // A missing id throws the first time the presenter is resolved, not in onCreate.
        return intent.extras?.getString("EntryId")
            ?: throw IllegalStateException("No id was passed for practitioner")
    }

    private fun getClientId(): String? = intent.extras?.getString("other")
}
