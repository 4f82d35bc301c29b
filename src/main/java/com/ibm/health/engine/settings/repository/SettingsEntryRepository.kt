/*
 * Collects the setting entries of every embedded module of the engine singleton into one flat
 * list.
 */
package com.ibm.health.engine.settings.repository

import com.ibm.health.contract.EmbeddedSettingEntry
import com.ibm.health.engine.IBMHealthEngine

class SettingsEntryRepository {

    fun list(): List<EmbeddedSettingEntry> = IBMHealthEngine.getInstance().run {
        this.embeddedModules.flatMap {
            it.getSettingEntries()
        }
    }

}
