/*
 * Holds the settings view only between bind and unbind; bind immediately pushes the repository's
 * entries and a fixed version string to it.
 */
package com.ibm.health.engine.settings

import com.ibm.health.engine.settings.repository.SettingsEntryRepository

/**
 * MainSettings class for the Settings tab.
 */
class MainSettingsPresenter(private val repository: SettingsEntryRepository) {

    private var view: MainSettingsView? = null

    // ==============================================
    // Lifecycle methods
    // ==============================================

    fun bind(view: MainSettingsView) {
        this.view = view

        // Entries are read once per bind, so later repository changes appear only after the next
        // bind.
        view.showEntries(repository.list())
        view.setVersion("1.0")
    }

    fun unbind() {
        view = null
    }

    // ==============================================
    // Action methods
    // ==============================================

    fun onFeedbackClicked() {
    }
}
