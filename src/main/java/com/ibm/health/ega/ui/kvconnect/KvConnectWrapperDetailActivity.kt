/*
 * Shows the detail screen of a single KV-Connect wrapper entry, identified by the "EntryId" intent
 * extra. The presenter is injected through Koin with that id, bound in onStart and unbound in
 * onStop, and while bound it drives the screen through the view callbacks: list rows, header,
 * attachments, loading state, dialogs and opening an attachment. Header setup is delegated to
 * DetailHeaderConfigurationDelegate. A technical error dialog closes the activity once the user
 * acts on it.
 */
package com.ibm.health.ega.ui.kvconnect

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.ibm.ega.document.models.kvconnect.KvConnectAttachment
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.detailview.util.DetailActivityUtil
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewAdapter
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation
import com.ibm.health.ega.ui.common.util.addFragmentToManager
import com.ibm.health.ega.ui.common.util.toggleFragment
import com.ibm.health.ega.ui.document.open.DocumentOpenFragment
import com.ibm.health.ui.EgaAttachment
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.popupmenu.EgaPopupMenu

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class KvConnectWrapperDetailActivity : BaseActivity(), KvConnectWrapperDetailView, DetailHeaderConfigurer by DetailHeaderConfigurationDelegate() {

    /**
     * Koin's inject is lazy, so getEntryId runs only when the presenter is first used (in
     * onStart); an intent without the extra then throws IllegalStateException.
     */
    private val presenter by inject<KvConnectWrapperDetailPresenter> { parametersOf(getEntryId()) }
    /**
     * Created with the activity and registered in onCreate under a fixed tag; openDocument hands
     * attachments to this same instance.
     */
    private val documentOpenFragment = DocumentOpenFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_kvconnect_wrapper_detail_activity)
        addFragmentToManager(documentOpenFragment, "DocumentOpenFragment")
        DetailActivityUtil.initialize(
            findViewById(R.id.ega_kvconnect_wrapper_details_list),
            false,
            this
        )
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        // The presenter is unbound before the activity stops, so it no longer pushes updates to a
        // view that is going away.
        presenter.unbind()
        super.onStop()
    }

    private fun getEntryId(): String =
        intent.extras?.getString("EntryId")
            ?: throw IllegalStateException("No wrapper id was passed to kvconnect wrapper DetailView")

    override fun setAttachments(attachments: List<EgaAttachment.Attachment>) {
        findViewById<EgaAttachment>(R.id.ega_kvconnect_wrapper_detail_attachment).apply {
            setAttachments(attachments)
            setAttachmentType(
                EgaAttachment.AttachmentType(
                    getString(R.string.ega_document_attachment_label), null
                )
            )
        }
    }

    override fun openDocument(kvConnectAttachment: KvConnectAttachment) {
        documentOpenFragment.openKvConnectAttachment(kvConnectAttachment)
    }

    /**
     * The adapter is cast to DetailViewAdapter; if the list holds any other adapter, the cast
     * throws ClassCastException.
     */
    override fun configureList(models: List<DetailViewPresentation>) {
        val list = findViewById<RecyclerView>(R.id.ega_kvconnect_wrapper_details_list)
        (list.adapter as DetailViewAdapter).setData(models)
    }

    override fun configureHeader(headerConfiguration: DetailHeaderConfiguration) {
        val menuItems = listOf(
            EgaPopupMenu.Item(
                R.string.ega_entry_delete_label,
                R.drawable.ega_common_delete
            )
        )

        val header = findViewById<EgaDetailViewHeader>(R.id.ega_dv_header)
        // The presenter gets an index instead of the menu item: the delete icon maps to 0 and any
        // other icon to -1. Because only the delete item is listed, a selection normally arrives
        // as 0.
        configure(headerConfiguration, menuItems,
            { selectedMenuItem ->
                presenter.onMenuItemSelected(when (selectedMenuItem.iconRes) {
                    R.drawable.ega_common_delete -> 0
                    else -> -1
                })
        }, header, this)
    }

    override fun toggleLoading(isVisible: Boolean) {
        toggleFragment(
            isVisible,
            R.id.ega_loading_fragment_kvconnect_wrapper,
            findViewById<LinearLayout>(R.id.ega_dv_kvconnect_wrapper_container)
        )
    }

    override fun showDialog(dialog: EgaDialog) {
        val dialogFragment = InfoDialogFragment.newInstance(dialog)
        // The dialog's own tag is used as the fragment tag; onDialogAction ignores every tag
        // except the technical error one.
        dialogFragment.show(supportFragmentManager, dialog.tag)
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        val dialogFragment = TechnicalErrorDialogFragment.newInstance(throwable)
        // This tag must match the check in onDialogAction, otherwise acting on the error dialog
        // would not close the screen.
        dialogFragment.show(supportFragmentManager, "ega_technical_error")
    }

    override fun close() {
        finish()
    }

    override fun onDialogAction(dialogId: Int, tag: String) {
        // Only the technical error dialog ends the activity; actions on other dialogs are ignored
        // here.
        if (tag == "ega_technical_error") {
            close()
        }
    }

    companion object {
        /**
         * Builds the launch intent for a wrapper id. getEntryId later reads the id from the
         * "EntryId" extra and fails if that extra is missing.
         */
        fun createIntent(
            wrapperID: String,
            context: Context
        ): Intent = DetailActivityUtil.intent(
            wrapperID,
            KvConnectWrapperDetailActivity::class.java,
            context
        )
    }
}
