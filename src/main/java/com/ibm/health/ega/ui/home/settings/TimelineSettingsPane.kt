/*
 * Settings pane that shows the timeline settings entries, minus any that the registered delegate
 * excludes. A tapped entry is passed to the hosting context, and then the pane closes.
 */
package com.ibm.health.ega.ui.home.settings

import android.content.Context

import com.ibm.health.ega.ui.config.DelegateRegistry
import com.ibm.health.ui.settings.SettingsPaneFragment

class TimelineSettingsPane : SettingsPaneFragment() {

  override fun onAttach(context: Context?) {
    super.onAttach(context)

    // Fails at attach time when the context does not implement SettingsPaneHost, so item clicks
    // always have a receiver.
    if ((context as? SettingsPaneHost) == null) {
      throw IllegalStateException("Parent activity must implement interface SettingsPaneHost")
    }
  }

  override fun provideItems(): List<Int> {
    // With no delegate registered, all six entries are shown. List subtraction keeps the enum
    // order.
    return (TimelineSettingsEntry.values().toList() - (DelegateRegistry.delegate?.excludedSettingsItems() ?: emptyList()))
      .map { it.stringId }
  }

  override fun onItemClicked(id: Int) {
    (context as? SettingsPaneHost)?.onMenuItemSelected(TimelineSettingsEntry.byStringId(id))
    // Runs only after forwarding, and byStringId throws first if the id is unknown.
    dismissSettingsPane()
  }

  interface SettingsPaneHost {
    fun onMenuItemSelected(entry: TimelineSettingsEntry)
  }
}
