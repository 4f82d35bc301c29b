/*
 * Enumerates the settings menu entries, each tied to its title string resource, and maps a
 * resource id back to its entry.
 */
package com.ibm.health.ega.ui.home.settings

import com.ibm.health.ega.ui.R

enum class TimelineSettingsEntry(val stringId: Int) {
  PROFILE(R.string.ega_settings_profile_title),
  NOTIFICATION(R.string.ega_settings_notification_title),
  CONTRACT(R.string.ega_settings_contract_title),
  EXPORT(R.string.ega_settings_export_title),
  INFO(R.string.ega_settings_info_title),
  HELP(R.string.ega_settings_help_section_title);

  companion object {
    /**
     * Searches the entries in declaration order. An id that matches no entry throws
     * IllegalStateException through error().
     */
    fun byStringId(stringId: Int): TimelineSettingsEntry = values().firstOrNull { it.stringId == stringId }
      ?: error("stringId: $stringId was not found")
  }
}
