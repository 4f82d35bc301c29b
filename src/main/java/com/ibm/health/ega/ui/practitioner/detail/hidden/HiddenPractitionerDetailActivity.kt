/*
 * Shows a list of hidden practitioners inside a detail frame and passes the list's unhide and
 * menu-open events to an injected presenter. The presenter is bound in onStart and unbound in
 * onStop, so between those calls it drives the display methods that update the adapter or the
 * loading state. A technical error opens a dialog tagged "ega_technical_error", and acting on that
 * dialog closes the activity.
 */
package com.ibm.health.ega.ui.practitioner.detail.hidden

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.decorations.EgaDividerItemDecoration
import com.ibm.health.ui.detailview.EgaDetailViewFrame
import com.ibm.health.ui.util.setTransparentStatusBar
import kotlinx.android.synthetic.main.ega_practitioner_hidden_detail_activity.*
import org.koin.android.ext.android.inject

class HiddenPractitionerDetailActivity : BaseActivity(), HiddenPractitionerDetailView {

    private val presenter: HiddenPractitionerDetailPresenter by inject()

    /**
     * Built lazily on first use, which happens in onCreate; it starts with an empty list and sends
     * each row's unhide and menu-open callbacks straight to the presenter.
     */
    private val detailAdapter: HiddenPractitionerDetailAdapter by lazy {
        HiddenPractitionerDetailAdapter(
                emptyList(),
                presenter::onUnhide,
                presenter::onItemMenuOpened
        )
    }

    private val detailViewFrame: EgaDetailViewFrame get() = ega_hidden_practitioner_detail_view_frame

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_practitioner_hidden_detail_activity)

        detailViewFrame.let {

            // The back action finishes the activity; no extra header actions are passed and the
            // last handler does nothing.
            it.setupHeaderActions(
                    ::finish,
                    emptyList(),
                    {}
            )
        }

        ega_hidden_practitioner_list.also { recycler ->
            recycler.layoutManager = LinearLayoutManager(recycler.context)
            recycler.adapter = detailAdapter
            // Adds vertical dividers between rows, handing the swipeable row container layout to
            // the decoration.
            recycler.addItemDecoration(
                    EgaDividerItemDecoration(
                            recycler.context,
                            RecyclerView.VERTICAL,
                            R.layout.ega_common_detailview_swipeable_label_container
                    )
            )
        }
        window.setTransparentStatusBar(false)
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding here pairs with the bind in onStart, so each start gets exactly one bind and
        // one unbind.
        presenter.unbind()
        super.onStop()
    }

    override fun displayPractitioners(list: List<Practitioner>) {
        detailAdapter.setItems(list)
    }

    override fun displayPractitioner(practitioner: Practitioner, closeSwipeMenu: TimelinePayloadType.CloseSwipeMenu) {
        detailAdapter.displayItem(practitioner, closeSwipeMenu)
    }

    override fun removePractitioner(practitioner: Practitioner) {
        detailAdapter.removeItem(practitioner)
    }

    override fun setLoading(isLoading: Boolean) {
        detailViewFrame.showLoading(supportFragmentManager, isLoading)
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        TechnicalErrorDialogFragment.newInstance(throwable).show(supportFragmentManager, "ega_technical_error")
    }

    override fun onDialogAction(dialogId: Int, dialogTag: String) {
        // Only the technical error dialog closes the screen; actions from any other dialog tag are
        // ignored.
        if(dialogTag == "ega_technical_error") {
            finish()
        }
    }

}
