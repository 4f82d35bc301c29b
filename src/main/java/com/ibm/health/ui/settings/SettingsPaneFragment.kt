/*
 * Abstract fragment that shows a settings pane. onCreateView inflates a SettingsPaneLayout root,
 * and onViewCreated makes the background view close the pane. onActivityCreated fills the list
 * with a SettingsPaneAdapter built from provideItems(). The fragment is also the adapter's click
 * listener, so row taps reach the subclass's onItemClicked with the tapped resource id.
 */
package com.ibm.health.ui.settings

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ui.R
import com.ibm.health.ui.settings.SettingsPaneAdapter.SettingsClickListener

/**
 * Common settings pane, showing a list of items provided by the subclass.
 */
abstract class SettingsPaneFragment : Fragment(), SettingsClickListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.ega_common_settings_pane_fragment, container, false) as SettingsPaneLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping the background view behind the pane pops the back stack.
        requireView().findViewById<FrameLayout>(R.id.ega_settings_pane_bg).setOnClickListener { dismissSettingsPane() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Adds a line between rows of the vertical list. requireContext throws if the fragment is
        // detached.
        requireView().findViewById<RecyclerView>(R.id.ega_settings_pane_list)
            .addItemDecoration(DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL))

        // The adapter and the accent tint on the icon are set only while a context is available.
        context?.let { context ->
            requireView().findViewById<RecyclerView>(R.id.ega_settings_pane_list).adapter = SettingsPaneAdapter(
                provideItems(),
                this,
                context
            )

            requireView().findViewById<ImageView>(R.id.ega_settings_pane_icon)
                .setColorFilter(ContextCompat.getColor(context, R.color.ega_accent_01), PorterDuff.Mode.SRC_ATOP)
        }
    }

    protected fun dismissSettingsPane() {
        // Pops the latest back-stack entry. This does nothing when the fragment has no manager.
        fragmentManager?.popBackStack()
    }

    /**
     * Provide the items to be shown in the settings list.
     */
    abstract fun provideItems(): List<Int>

    /**
     * Handler for settings item actions.
     */
    abstract override fun onItemClicked(item: Int)
}
