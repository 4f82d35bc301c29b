/*
 * Shows a composition's protocol entries as dated sections, each with its own nested list, plus a
 * label whose visibility depends on whether any sections exist. The composition id travels in the
 * arguments bundle set by createInstance. The presenter is injected with that id. On every resume
 * the fragment binds itself to the presenter, which loads the sections and calls
 * displayProtocolEntries with them. reloadProtocolEntries lets the host start the same load again.
 */
package com.ibm.health.ega.ui.medication.protocol

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.medication.protocol.adapter.ParentRvAdapter
import com.ibm.health.ega.ui.medication.usecase.ProtocolSection
import com.ibm.health.ui.util.toVisibility

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * [MedicationProtocolFragment] represents the view for the protocol entries screen.
 */
internal class MedicationProtocolFragment : Fragment(), MedicationProtocolView {

    /**
     * Koin resolves this lazily, so the arguments are read only when the presenter is first used,
     * not at construction.
     */
    private val presenter: MedicationProtocolPresenter by inject { parametersOf(compositionId) }
    /**
     * Read from the arguments on every access; a missing id throws IllegalStateException rather
     * than yielding null.
     */
    private val compositionId: String
        get() = arguments?.getString(COMPOSITION_ID)
            ?: error("No composition id was passed to MedicationProtocolFragment")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_composition_protocol, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Binding here instead of in onCreate means each return to the screen triggers a fresh
        // load through the presenter's afterBind.
        presenter.bind(this)
    }

    override fun displayProtocolEntries(protocolSections: List<ProtocolSection>) {
        requireView().findViewById<TextView>(R.id.ega_no_protocol_entries_label).visibility =
            protocolSections.isEmpty().toVisibility()
        // Each call installs a new layout manager and adapter, so every load replaces the whole
        // list instead of updating it.
        requireView().findViewById<RecyclerView>(R.id.ega_protocol_entry_rv).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = ParentRvAdapter(protocolSections)
        }
    }

    override fun setProgress(progress: Boolean) {
        // progress is not displayed on this screen
    }

    /**
     * Uses the same id as the first load; results reach the screen only while this fragment is
     * bound.
     */
    fun reloadProtocolEntries() {
        presenter.loadProtocolEntries(compositionId)
    }

    companion object {
        private const val COMPOSITION_ID = "COMPOSITION_ID"

        fun createInstance(compositionId: String) = MedicationProtocolFragment().apply {
            arguments = Bundle().apply {
                putString(COMPOSITION_ID, compositionId)
            }
        }
    }
}
