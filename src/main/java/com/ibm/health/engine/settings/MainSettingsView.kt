package com.ibm.health.engine.settings

import com.ibm.health.contract.EmbeddedSettingEntry

/**
 * MainSettings class for the Settings tab.
 */
interface MainSettingsView {

    fun showEntries(entries: List<EmbeddedSettingEntry>)

    /**
     * Receives only the raw version; the activity formats it into the label.
     */
    fun setVersion(version: String)

}
