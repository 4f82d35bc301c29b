/*
 * Lets the user override the feature configuration locally through a bottom sheet. One master
 * switch turns the override on or off, and one generated switch is shown for each option name the
 * presenter sends. The checked names are collected in selectedOptions. The presenter is bound in
 * onStart and unbound in onStop, so option switches are built while the fragment is started.
 * Tapping the sheet's confirm button either hands the collected names to the presenter or clears
 * the override, depending on the master switch.
 */
package com.ibm.health.ega.ui.authentication.login.config

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.EgaFsSwitch
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import org.koin.android.ext.android.inject

internal class LocalConfigFragment : Fragment(), BottomSheetDelegate, LocalConfigView {

    /**
     * Names of the option switches that are currently checked. This field outlives the view, so it
     * can still hold names from an earlier view.
     */
    val selectedOptions = mutableListOf<String>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.ega_local_config_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        setUpToggleSwitch()
    }

    private fun setUpToggleSwitch() {
        // Read only once, when the view is created. It shows whether the provider's configuration
        // is currently overwritten.
        requireView().findViewById<EgaFsSwitch>(R.id.ega_use_local_config_switch).isChecked = presenter.isLocalConfigEnabled()
    }

    override fun onStart() {
        super.onStart()
        bottomSheetBarState(BottomSheet.BottomBarState.Ok)
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        // When on, the presenter saves the override and then calls finish to dismiss the sheet;
        // when off, the override is cleared and the sheet stays open.
        if (requireView().findViewById<EgaFsSwitch>(R.id.ega_use_local_config_switch).isChecked) {
            presenter.updateActiveFeatures(selectedOptions)
        } else {
            presenter.clearLocalConfig()
        }
        return false
    }

    override fun onBottomSheetDismissed() {
        bottomSheet()?.dismissBottomSheet(true)
    }

    private val presenter: LocalConfigPresenter by inject()

    override fun showConfigOptions(options: List<Pair<String, Boolean>>) {
        options.forEach {
            // Names that already have a switch in the container are skipped, so binding again in
            // a later onStart adds no second switch for them.
            val container = requireView().findViewById<LinearLayout>(R.id.ega_local_config_switches_container)
            if (container.findViewWithTag<View>(it.first) == null) {
                EgaFsSwitch(requireContext()).apply {
                    tag = it.first
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                    // With no toggleConfig in the provider, every option starts checked, even
                    // though the presenter sent false for all of them, so confirming without edits
                    // selects everything.
                    isChecked = if (presenter.isLocalConfigAvailable()) {
                        it.second
                    } else {
                        true
                    }
                    // Seeds the list from the initial state; the contains check stops a recreated
                    // view from adding the same name twice.
                    if (isChecked && !selectedOptions.contains(it.first)) {
                        selectedOptions.add(it.first)
                    }
                    // Registered after isChecked is assigned, so only later toggles by the user
                    // update selectedOptions through this listener.
                    setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            selectedOptions.add(it.first)
                        } else {
                            selectedOptions.remove(it.first)
                        }
                    }
                    title = it.first
                }.run { requireView().findViewById<LinearLayout>(R.id.ega_local_config_switches_container).addView(this) }
            }
        }
    }

    override fun finish() {
        // Called by the presenter after it saves a new local config.
        bottomSheet()?.dismissBottomSheet()
    }

    companion object {
        fun newInstance() = LocalConfigFragment()
    }

}
